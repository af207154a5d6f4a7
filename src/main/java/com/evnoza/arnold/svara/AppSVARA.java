/*
 * Application object for an Android card game. On creation it builds the shared managers and loads
 * up to four built-in neural networks from raw resources as opponents. It also creates a donation
 * component whose price and completion callbacks are passed on to at most one registered listener
 * each. Game state is kept in three files: game.dat holds a playing flag and player money,
 * brain.dat holds the current opponent network, and settings.dat holds a single int.
 * restoreGameState reads game.dat, runs migrateSettings, then loads brain.dat and resumes play;
 * saveGameState writes game.dat and then brain.dat.
 */
package com.evnoza.arnold.svara;

import android.content.res.Resources;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.evnoza.arnold.framework.FileIO;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Presettings;
import com.evnoza.arnold.framework.impl.AndroidGameApp;
import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.neuralnetworks.perceptrons.MultilayerPerceptron;
import com.evnoza.arnold.svara.common.L;
import com.evnoza.arnold.svara.domain.Svaring;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.donate.AppStoreName;
import com.evnoza.arnold.svara.donate.DonationResult;
import com.evnoza.arnold.svara.donate.Donative;
import com.evnoza.arnold.svara.donate.Donator;
import com.evnoza.arnold.svara.donate.DonatorFactory;
import com.evnoza.arnold.svara.donate.OnDonatingFinishedListener;
import com.evnoza.arnold.svara.donate.OnPricesChangedListener;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppSVARA extends AndroidGameApp {

    public final CommonSettings commonSettings = new CommonSettings();

    public Assets svaringAssets;
    public AssetsManager assetsManager;
    public SvaringManager svaringManager;
    public Dubbing dubbing;
    public PortrayalKeeper portrayalKeeper;
    /**
     * Filled once in onCreate by loadBuiltInBrains; randomBrain picks from it and throws when it
     * is empty.
     */
    public List<NeuralNetwork> brains;
    /**
     * Replaced entry by entry from onPricesChangedListener; the map itself is created in onCreate.
     */
    public Map<Donative, String> prices;
    public Donator donator;
    public OnPricesUpdateListener onPricesUpdateListener;
    public AfterDonatingFinishedListener afterDonatingFinishedListener;

    /**
     * Disposes every cached pixmap before emptying the cache, walking entries by index with keyAt
     * because SparseArray is not Iterable; clearing alone would drop the pixmaps without disposing
     * them.
     */
    public void clearPixmapCache() {
        final int size = pixmapCache.size();
        for (int i = 0; i < size; ++i) {
            final int key = pixmapCache.keyAt(i);
            final Pixmap pixmap = pixmapCache.get(key);
            pixmap.dispose();
        }
        pixmapCache.clear();
    }

    @Override
    public void configurating(Presettings presettings) {
        super.configurating(presettings);

        // Two layers: the background uses RGB565, which has no alpha, while the top layers use
        // ARGB4444, which keeps an alpha channel for drawing over it.
        presettings.setSimulatePredefinedDimensions(false);
        presettings.setLayersCount(2);
        presettings.setCanvasGraphicsBackgroundFormat(Pixmap.Format.RGB565);
        presettings.setCanvasGraphicsTopLayersFormat(Pixmap.Format.ARGB4444);
        presettings.setUseKeyboard(false);
        presettings.setUseAccelerometer(false);
    }

    /**
     * Shared static generator, used by randomBrain to choose an opponent.
     */
    public static final Random random = new Random();

    /**
     * A failed load is skipped rather than added, so the list holds only non-null networks and may
     * end up shorter than the number of resources tried.
     */
    public final void addBrain(List<NeuralNetwork> output, Resources resources, @RawRes int id) {
        final NeuralNetwork brain = loadBrain(resources, id);
        if (brain != null) {
            output.add(brain);
        }
    }

    /**
     * Picks uniformly from [0, count); with four brains, nextInt(4) yields 0 to 3. An empty list
     * is an error here, not a null result.
     */
    public final NeuralNetwork randomBrain() {
        final int count = this.brains.size();
        if (count <= 0) {
            throw new RuntimeException("There are no brain to play!");
        }
        final int i = random.nextInt(count);
        L.d("randomBrainIndex=" + i);
        return this.brains.get(i);
    }

    /**
     * Tries to load neural network from a raw resource.
     *
     * @param id identifier of raw-resource to get from <code>resources</code>.
     * @return null if loading neural network is not successful.
     */
    @Nullable
    public final NeuralNetwork loadBrain(Resources resources, @RawRes int id) {
        // openRawResource throws Resources.NotFoundException for an unknown id, and this method
        // does not catch it.
        final InputStream in = resources.openRawResource(id);
        final MultilayerPerceptron result = MultilayerPerceptron.create(in);

        // The stream is closed after parsing. A close failure is only printed, and the parsed
        // network is still returned.
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns true only when game.dat says a game was in progress, brain.dat opens and the network
     * parses. migrateSettings still runs whenever the flag is read, even when no game was in
     * progress.
     */
    public final boolean restoreGameState() {
        final FileIO fileIO = getFileIO();
        final InputStream in;
        try {
            in = fileIO.readFile("game.dat");
        } catch (IOException e) {
            return false;
        }

        final BufferedInputStream buffer = new BufferedInputStream(in);
        final DataInputStream data = new DataInputStream(buffer);

        final boolean isPlaying;
        final int playerMoney;

        try {
            isPlaying = data.readBoolean();
            // Matches the layout written by saveGameState: a boolean, then an int only when the
            // boolean is true; otherwise the start money is used.
            playerMoney = isPlaying ? data.readInt() : Svaring.PLAYER_START_MONEY;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                data.close();
            } catch (IOException e) {
            }
        }

        // Runs before brain.dat is read. If settings.dat is missing or its value is not 2 and a
        // game was in progress, a random built-in brain overwrites brain.dat first. Its boolean
        // result is ignored here.
        migrateSettings(isPlaying);

        if (!isPlaying) {
            return false;
        }

        final InputStream in2;
        try {
            in2 = fileIO.readFile("brain.dat");
        } catch (IOException e) {
            return false;
        }

        final NeuralNetwork net = MultilayerPerceptron.create(in2);

        try {
            if (in2 != null) in2.close();
        } catch (IOException e) {
            return false;
        }

        if (net == null) {
            return false;
        }

        // Resumes the saved round with the restored opponent and the money read from game.dat.
        this.svaringManager.play(net, playerMoney);

        return true;
    }

    /**
     * Returns null on any read failure, including a file shorter than four bytes, because the
     * EOFException that readInt throws is an IOException.
     */
    @Nullable
    public final Settings loadSettings() {
        final FileIO fileIO = getFileIO();
        final InputStream in;
        try {
            in = fileIO.readFile("settings.dat");
        } catch (IOException e) {
            return null;
        }

        final BufferedInputStream buffer = new BufferedInputStream(in);
        final DataInputStream data = new DataInputStream(buffer);

        final int value_;

        try {
            value_ = data.readInt();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                data.close();
            } catch (IOException e) {
            }
        }

        return new Settings.Builder()
                .setValue(value_)
                .build();
    }

    /**
     * Immutable holder of one int. To change a copy, use new Builder(old).setValue(n).build();
     * Builder(null) starts from value 0, as the no-argument constructor does.
     */
    public static class Settings {
        public static class Builder {

            public Builder() {
                reset();
            }

            public Builder(Settings settings) {
                if (settings != null) {
                    copyFrom(settings);
                } else {
                    reset();
                }
            }

            public int value;

            public Builder setValue(int value) {
                this.value = value;
                return this;
            }

            public Settings build() {
                return new Settings(this);
            }

            public final void reset() {
                value = 0;
            }

            public final void copyFrom(Settings settings) {
                value = settings.value;
            }
        }

        public Settings(Builder builder) {
            this.value = builder.value;
        }

        public final int value;
    }

    /**
     * Loads in the order melancholiac, phlegmatic, sanguine, choleric. Failed loads are dropped,
     * and null resources yield an empty list, which later makes randomBrain throw.
     */
    public final List<NeuralNetwork> loadBuiltInBrains() {
        final List<NeuralNetwork> result = new ArrayList<>();
        final Resources resources = getResources();
        if (resources != null) {
            L.d("openingBetProcessorBrains: R.raw.melancholiac");
            L.d("openingBetProcessorBrains: R.raw.phlegmatic");
            L.d("openingBetProcessorBrains: R.raw.sanguine");
            L.d("openingBetProcessorBrains: R.raw.choleric");
            addBrain(result, resources, R.raw.melancholiac);
            addBrain(result, resources, R.raw.phlegmatic);
            addBrain(result, resources, R.raw.sanguine);
            addBrain(result, resources, R.raw.choleric);
        }
        return result;
    }

    /**
     * Writes the playing flag, and the player's money only when playing. The buffered bytes reach
     * the file only when close flushes them.
     */
    public final boolean saveGameState() {
        final FileIO fileIO = getFileIO();
        final OutputStream out;
        try {
            out = fileIO.writeFile("game.dat");
        } catch (IOException e) {
            return false;
        }
        final BufferedOutputStream buffer = new BufferedOutputStream(out);
        final DataOutputStream data = new DataOutputStream(buffer);
        final boolean saveNetwork;
        try {
            saveNetwork = this.svaringManager.isPlaying();
            if (saveNetwork) {
                data.writeBoolean(true);
                data.writeInt(this.svaringManager.getSvaringState().getPlayerMoney());
            } else {
                data.writeBoolean(false);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                // The buffered flag and money are written here: the save failed.
                return false;
            }
        }
        // When no game is in progress, brain.dat is left untouched.
        if (!saveNetwork) {
            return true;
        }

        // At this point game.dat is already written with the flag set, so a false result here
        // comes after that file has changed.
        final NeuralNetwork net = this.svaringManager.getSvaringBetProcessorBrain();
        if (!saveBrain(net)) {
            return false;
        }

        return true;
    }

    /**
     * False for a null network, if the file cannot be opened, if save reports failure, or if close
     * throws, even after a successful save. The stream is not buffered here.
     */
    public final boolean saveBrain(NeuralNetwork net) {
        if (net == null) {
            return false;
        }
        final FileIO fileIO = getFileIO();
        final OutputStream out;
        try {
            out = fileIO.writeFile("brain.dat");
        } catch (IOException e) {
            return false;
        }

        final boolean result = net.save(out);

        try {
            if (out != null) out.close();
        } catch (IOException e) {
            return false;
        }

        return result;
    }

    /**
     * A null argument returns false without opening or touching settings.dat.
     */
    public final boolean saveSettings(Settings settings) {
        if (settings == null) {
            return false;
        }
        final FileIO fileIO = getFileIO();
        final OutputStream out;
        try {
            out = fileIO.writeFile("settings.dat");
        } catch (IOException e) {
            return false;
        }
        final BufferedOutputStream buffer = new BufferedOutputStream(out);
        final DataOutputStream data = new DataOutputStream(buffer);
        try {
            data.writeInt(settings.value);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                // The buffered int is written here: the save failed.
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the current round in the manager and resets the portrayal state together, so neither
     * keeps data from the abandoned round.
     */
    public final void abandonRound() {
        this.svaringManager.skipSvaring();
        this.portrayalKeeper.reset();
    }

    /**
     * Abandons any current round before choosing a random opponent and starting with the start
     * money; throws if no brains loaded.
     */
    public final void prepareNewGame() {
        abandonRound();
        final NeuralNetwork net = this.randomBrain();
        this.svaringManager.prepare(net, Svaring.PLAYER_START_MONEY);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Construction order: the cache is cleared, the assets manager wraps a new Assets, and the
        // donator gets the two listener fields. Those fields are set by field initializers, so
        // they are already non-null here. Then come brains and the price map.
        clearPixmapCache();
        this.svaringAssets = new Assets();
        this.assetsManager = new AssetsManager(this.svaringAssets, getAssetsLoader());
        this.svaringManager = new SvaringManager();
        this.dubbing = new Dubbing();
        this.portrayalKeeper = new PortrayalKeeper();
        this.donator = DonatorFactory.createDonator(this, this.onPricesChangedListener, this.onDonatingFinishedListener);
        this.brains = loadBuiltInBrains();
        this.prices = new HashMap<>();
        final AppStoreName appStoreName = BuildConfig.APP_STORE_NAME;
        // Only these three store names initialize the donator; for any other name it is created
        // but init is not called.
        if (appStoreName == AppStoreName.Google
                || appStoreName == AppStoreName.AppCoins
                || appStoreName == AppStoreName.Catappult) {
            this.donator.init();
        }
    }

    @Override
    public void onTerminate() {
        clearPixmapCache();
        super.onTerminate();
    }

    /**
     * Plays one remark for each of the four listed donatives; any other value plays nothing. A
     * null donative would throw in the switch, so callers check for null first.
     */
    public final void playDonationSound(Donative donative) {
        switch (donative) {
            case Rub01:
                dubbing.play(Insonification.Name.RemarksMenuDonutsRub01);
                break;

            case Rub02:
                dubbing.play(Insonification.Name.RemarksMenuDonutsRub02);
                break;

            case Rub05:
                dubbing.play(Insonification.Name.RemarksMenuDonutsRub05);
                break;

            case Rub10:
                dubbing.play(Insonification.Name.RemarksMenuDonutsRub10);
                break;
        }
    }

    /**
     * A stored value of 2 marks the migration as done. Example: with settings.dat missing,
     * loadSettings returns null. If a game was in progress, a random brain is saved to brain.dat,
     * then settings with value 2 are saved, and later calls do nothing. Returns false if either
     * save fails, so a later call tries again.
     */
    public final boolean migrateSettings(boolean needToSaveNeuralNetwork) {
        final Settings settings = loadSettings();
        if (settings == null || settings.value != 2) {
            if (needToSaveNeuralNetwork) {
                if (!saveBrain(randomBrain())) return false;
            }
            // The Builder copies any existing settings, or starts from 0 when they are null,
            // before setValue overrides the value with 2.
            final Settings newSettings = new Settings.Builder(settings).setValue(2).build();
            if (!saveSettings(newSettings)) return false;
        }
        return true;
    }

    /**
     * Copies the entries into the app's own map instead of keeping the caller's map, then notifies
     * the registered listener if there is one.
     */
    public final OnPricesChangedListener onPricesChangedListener = new OnPricesChangedListener() {
        @Override
        public void onPricesChanged(Map<Donative, String> prices) {
            AppSVARA.this.prices.clear();
            for (Map.Entry<Donative, String> item : prices.entrySet()) {
                AppSVARA.this.prices.put(item.getKey(), item.getValue());
            }
            if (onPricesUpdateListener != null) {
                onPricesUpdateListener.onPricesUpdate();
            }
        }
    };

    /**
     * The sound is skipped when donative is null, but the listener is still given the result in
     * that case.
     */
    public final OnDonatingFinishedListener onDonatingFinishedListener = new OnDonatingFinishedListener() {
        @Override
        public void onDonatingFinished(Donative donative, DonationResult donationResult) {
            L.d("APP: onDonatingFinished");
            L.d("APP: donative = " + donative);
            L.d("APP: donationResult = " + donationResult);
            if (donative != null) {
                playDonationSound(donative);
            }
            if (afterDonatingFinishedListener != null) {
                afterDonatingFinishedListener.afterDonatingFinished(donationResult);
            }
        }
    };

    public AssetsManager getAssetsManager() {
        return assetsManager;
    }

    public Donator getDonator() {
        return donator;
    }

    public Dubbing getDubbing() {
        return dubbing;
    }

    /**
     * Returns the live cache, not a copy; pixmaps stored through it are disposed by
     * clearPixmapCache.
     */
    public SparseArray<Pixmap> getPixmapCache() {
        return pixmapCache;
    }

    public PortrayalKeeper getPortrayalKeeper() {
        return portrayalKeeper;
    }

    public Map<Donative, String> getPrices() {
        return prices;
    }

    public Assets getSvaringAssets() {
        return svaringAssets;
    }

    public SvaringManager getSvaringManager() {
        return svaringManager;
    }

    /**
     * Pixmaps keyed by int; emptied in both onCreate and onTerminate.
     */
    public final SparseArray<Pixmap> pixmapCache = new SparseArray<>();

    public void setAfterDonatingFinishedListener(AfterDonatingFinishedListener afterDonatingFinishedListener) {
        this.afterDonatingFinishedListener = afterDonatingFinishedListener;
    }

    public void setOnPricesUpdateListener(OnPricesUpdateListener onPricesUpdateListener) {
        this.onPricesUpdateListener = onPricesUpdateListener;
    }

    /**
     * Clears the listener only when the same instance is registered. A caller unregistering late
     * therefore cannot remove a listener that replaced it.
     */
    public void skipAfterDonatingFinishedListener(AfterDonatingFinishedListener afterDonatingFinishedListener) {
        if (afterDonatingFinishedListener == this.afterDonatingFinishedListener) {
            this.afterDonatingFinishedListener = null;
        }
    }

    public void skipOnPricesUpdateListener(OnPricesUpdateListener onPricesUpdateListener) {
        if (onPricesUpdateListener == this.onPricesUpdateListener) {
            this.onPricesUpdateListener = null;
        }
    }

    /**
     * These four wrappers ignore the boolean results of the methods they call, so callers get no
     * sign of failure.
     */
    public void loadGame() {
        restoreGameState();
    }

    public void saveGame() {
        saveGameState();
    }

    public void skipGame() {
        abandonRound();
    }

    public void startNewGame() {
        prepareNewGame();
    }

    /**
     * Called after the stored prices have been replaced.
     */
    public interface OnPricesUpdateListener {
        void onPricesUpdate();
    }

    /**
     * Receives the donation result after the matching sound, if any, has started.
     */
    public interface AfterDonatingFinishedListener {
        void afterDonatingFinished(DonationResult donationResult);
    }
}

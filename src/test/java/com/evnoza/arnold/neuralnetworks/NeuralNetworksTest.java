/*
 * Trains small two-input, one-output perceptrons with each trainer on a set whose targets are
 * three times the input sum, then checks that saving and loading keep both the outputs and the
 * trainer. It also loads the app's built-in brains and bets with them, checks that a lost round
 * makes the keeper adapt a brain, and probes the vector validators. The trained helper feeds the
 * save test. awaitAdaptation polls a BrainKeeper's running flag and queue, so it must follow the
 * calls that queue history records. Robolectric supplies the application and its raw resources.
 */
package com.evnoza.arnold.neuralnetworks;

import static org.junit.Assert.*;

import com.evnoza.arnold.neuralnetworks.perceptrons.MultilayerPerceptron;
import com.evnoza.arnold.neuralnetworks.perceptrons.StructureDescriptor;
import com.evnoza.arnold.svara.AppSVARA;
import com.evnoza.arnold.svara.R;
import com.evnoza.arnold.svara.betprocessing.BetProcessor;
import com.evnoza.arnold.svara.betprocessing.BrainKeeper;
import com.evnoza.arnold.svara.betprocessing.HistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.evnoza.arnold.neuralnetworks.perceptrons.VectorValidator;

@RunWith(RobolectricTestRunner.class)
public class NeuralNetworksTest {

    static final double[][] INPUTS = {{0, 0}, {0, 1}, {1, 0}, {1, 1}, {0.5, 0.5}};
    /**
     * Each target is three times the sum of its inputs: {0,1} gives 3, {1,1} gives 6 and {0.5,0.5}
     * gives 3, so the net must learn a linear map.
     */
    static final double[][] TARGETS = {{0}, {3}, {3}, {6}, {3}};

    /**
     * Builds a net with two inputs and one output, sets output 0's tolerances, trains it on INPUTS
     * and TARGETS, and asserts both that training reported success and that it stayed within both
     * tolerances. The Gradient trainer gets a small step and 5000 iterations; any other trainer
     * gets a whole step and 20.
     */
    MultilayerPerceptron trained(MultilayerPerceptron.TrainerName trainerName) throws InterruptedException {
        MultilayerPerceptron net = MultilayerPerceptron.create(new StructureDescriptor(new int[]{2, 3}, 1), trainerName);
        net.setPermissibleTrainingAbsError(0, 0.3);
        net.setPermissibleTrainingRootMeanSquareError(0, 0.2);
        net.setTrainingIterationsLimit(5000);
        if (trainerName == MultilayerPerceptron.TrainerName.Gradient)
            net.getTrainers().getTrainerGradient().setStartEtta(0.005);
        else {
            // Whole Levenberg-Marquardt steps fit the set in a few iterations.
            net.getTrainers().getTrainerLevenbergMarkwardt().setStartEtta(1);
            net.setTrainingIterationsLimit(20);
        }
        assertTrue(net.train(INPUTS, TARGETS));
        assertTrue(net.getTrainingMaxAbsError(0) <= 0.3);
        assertTrue(net.getTrainingRootMeanSquareError(0) <= 0.2);
        return net;
    }

    @Test
    public void eachTrainerTrainsAndTheNetworkSavesAndLoads() throws Exception {
        // Every trainer name goes through training, simulation, a save to memory and a reload, so
        // a new TrainerName is covered without changing the test.
        for (MultilayerPerceptron.TrainerName name : MultilayerPerceptron.TrainerName.values()) {
            MultilayerPerceptron net = trained(name);
            double[] output = new double[1], loadedOutput = new double[1];
            assertTrue(net.simulate(INPUTS[3], output));
            // Input {1,1} targets 6, checked with the same 0.3 used as the permissible absolute
            // error.
            assertEquals(6, output[0], 0.3);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            assertTrue(net.save(stream));
            NeuralNetwork loaded = MultilayerPerceptron.create(new ByteArrayInputStream(stream.toByteArray()));
            // create from a stream must restore the trainer name as well as the weights.
            assertEquals(name, ((MultilayerPerceptron) loaded).getTrainerName());
            for (double[] input : INPUTS) {
                net.simulate(input, output);
                loaded.simulate(input, loadedOutput);
                // A zero delta demands that the reloaded net reproduce every output exactly, not
                // just closely.
                assertEquals(output[0], loadedOutput[0], 0);
            }
        }
        // Bytes that are not a saved network make create return null instead of throwing.
        assertNull(MultilayerPerceptron.create(new ByteArrayInputStream(new byte[]{0, 0, 0, 1})));
    }

    /**
     * Parses a network from a raw resource of the Robolectric application, the form in which the
     * app's built-in brains are stored.
     */
    NeuralNetwork builtIn(int id) {
        return MultilayerPerceptron.create(RuntimeEnvironment.getApplication().getResources().openRawResource(id));
    }

    @Test
    public void builtInBrainsLoadAndBet() {
        // The app loads the four brains as it starts.
        java.util.List<NeuralNetwork> brains = ((AppSVARA) RuntimeEnvironment.getApplication()).brains;
        assertEquals(4, brains.size());
        // Seeding the shared random makes the bets below repeat from run to run.
        BetProcessor.random.setSeed(3);
        for (NeuralNetwork brain : brains) {
            BetProcessor processor = new BetProcessor();
            processor.init(brain);
            // Each brain bets more on the best cards than on the worst.
            int worst = processor.getBet(1, 10, 7, 12);
            assertTrue(processor.getBet(1, 10, 28, 12) > worst);
        }
        // The bold brain (choleric, last) bets more on the best cards than the cautious one.
        double[] pattern = {23 * 23, 3, Math.log(1 / 12.0)}, cautious = new double[1], bold = new double[1];
        brains.get(0).simulate(pattern, cautious);
        brains.get(3).simulate(pattern, bold);
        assertTrue(bold[0] > cautious[0] + 2);
    }

    /**
     * Polls every 50 ms while the keeper's worker is running or records wait in its queue, and
     * gives up after 200 polls, about ten seconds. It never fails by itself, so the checks after
     * it are what catch a stalled worker.
     */
    static void awaitAdaptation(BrainKeeper keeper) throws InterruptedException {
        for (int i = 0; i < 200 && (keeper.running || !keeper.historyQueue.isEmpty()); i++)
            Thread.sleep(50);
    }

    @Test
    public void brainAdaptsAfterALostRound() throws Exception {
        BetProcessor processor = new BetProcessor();
        processor.init(builtIn(R.raw.melancholiac));
        double[] pattern = new double[3], before = new double[1], after = new double[1];
        new HistoryRecord(18, 20, 5, 0).preparePattern(pattern);
        processor.getBrain().simulate(pattern, before);
        BrainKeeper keeper = processor.keeper;
        // The lock is held so that the record queued by the first, lost bet can still be peeked
        // after the second bet; the adaptation is awaited only after unlock.
        keeper.queueLock.lock();
        try {
            // 18 points, kitty 20, minimum bet 5: the brain says a little above group 1, and the
            // round is lost where a pass was right, just out of the permissible error.
            processor.getBet(5, 10, 18, 20);
            processor.fixFail(0);
            // The next bet leaves the record that waits for the worker as it was.
            processor.getBet(5, 10, 28, 20);
            assertEquals(18, keeper.historyQueue.peek().points);
        } finally {
            keeper.queueLock.unlock();
        }
        awaitAdaptation(keeper);
        processor.getBrain().simulate(pattern, after);
        // The same pattern, prepared before the bets, must come out lower after adapting toward
        // the pass, but still above 1.
        assertTrue(after[0] < before[0] - 0.001);
        assertTrue(after[0] > 1);

        // A brain without the keeper's settings fails its first adapt: the next try has them.
        keeper = new BrainKeeper(MultilayerPerceptron.create(new StructureDescriptor(new int[]{3, 2}, 1), MultilayerPerceptron.TrainerName.Gradient));
        keeper.process(new HistoryRecord(7, 8, 10, 1000));
        awaitAdaptation(keeper);
        assertEquals(228, keeper.trainingBrain.getTrainingIterationsLimit());
    }

    @Test
    public void validatorsRejectMisfits() {
        // The descriptor takes two inputs and one output, so only vectors of those lengths pass,
        // and a training set needs at least one pair, equal counts and matching lengths.
        StructureDescriptor sdc = new StructureDescriptor(new int[]{2, 3}, 1);
        assertTrue(VectorValidator.isValidInput(new double[2], sdc));
        assertFalse(VectorValidator.isValidInput(new double[3], sdc));
        assertFalse(VectorValidator.isValidInput(null, sdc));
        assertFalse(VectorValidator.isValidOutput(new double[2], sdc));
        assertTrue(VectorValidator.isValidTrainingSet(INPUTS, TARGETS, sdc));
        // An empty set, five inputs against one target, and a one-value input are each rejected.
        assertFalse(VectorValidator.isValidTrainingSet(new double[0][], new double[0][], sdc));
        assertFalse(VectorValidator.isValidTrainingSet(INPUTS, new double[][]{{1}}, sdc));
        assertFalse(VectorValidator.isValidTrainingSet(new double[][]{{1}}, new double[][]{{1}}, sdc));
        MultilayerPerceptron net = MultilayerPerceptron.create(sdc, MultilayerPerceptron.TrainerName.Gradient);
        // simulate checks its input the same way and returns false rather than running.
        assertFalse(net.simulate(new double[3], new double[1]));
        // A zero in the structure array makes create return null.
        assertNull(MultilayerPerceptron.create(new StructureDescriptor(new int[]{2, 0}, 1), MultilayerPerceptron.TrainerName.Gradient));
    }
}

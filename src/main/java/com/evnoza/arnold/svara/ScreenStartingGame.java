/*
 * On its first update, replaces itself with a ScreenWaiting that waits until Assets reports
 * ReadyGame, then moves on to the onInitialized screen. The finalizator runs initGamePart for
 * dubbing only if the state is still ReadyGame when it is called. Touch events are fetched and
 * ignored before the switch.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasScreen;
import com.evnoza.arnold.svara.sound.Dubbing;

public class ScreenStartingGame extends ScreenBase
{
	public final CanvasScreen onInitialized;
	
    public ScreenStartingGame(CanvasGame cg, CanvasScreen onInitialized)
    {
		super(cg);
		this.onInitialized = onInitialized;
    }

	@Override
    public void update(float deltaTime)
    {
		final CanvasGame app = getCanvasGame();
		// The returned events are discarded; this screen reacts to no touches.
		app.getTouchscreen().getTouchEvents();

		app.setScreen(new ScreenWaiting(app, new ScreenWaiting.Condition() {
			@Override
			public boolean isSatisfy() {
				final Assets assets = Assets.getInstance((SVARA) app);
				return assets.getState() == Assets.State.ReadyGame;
			}
		}, new ScreenWaiting.Finalizator() {
			@Override
			public void onFinalize() {
				final Assets assets = Assets.getInstance((SVARA) app);
				final Assets.State state = assets.getState();
				// The state is read again here, and dubbing is left untouched unless it is
				// ReadyGame.
				if (state == Assets.State.ReadyGame) {
					final Dubbing dubbing = Dubbing.getInstance((SVARA) app);
					DubbingInitializator.initGamePart(dubbing, assets);
				}
			}
		}, onInitialized));
	}

    @Override
	public void present(float deltaTime) {}

	@Override
	public void pause() {}

    @Override
	public void resume() { super.resume(); }

	@Override
	public void dispose() {}

	@Override
	public void start() {
		return;
	}

	@Override
	public void stop() {
		return;
	}
}

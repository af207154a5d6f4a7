/*
 * On its first update, replaces itself with a ScreenWaiting that waits until Assets reports
 * ReadyMain or ReadyGame, then shows a ScreenWarning. The finalizator sets up the dubbing parts
 * that match the state at that moment. Touch events are fetched and ignored before the switch.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.sound.Dubbing;

public class ScreenStartingMain extends ScreenBase
{
    public ScreenStartingMain(CanvasGame cg) {
		super(cg);
    }

	@Override
    public void update(float deltaTime)
    {
		final CanvasGame app = getCanvasGame();
		app.getTouchscreen().getTouchEvents();

		app.setScreen(new ScreenWaiting(app, new ScreenWaiting.Condition() {
			@Override
			public boolean isSatisfy() {
				final Assets assets = Assets.getInstance((SVARA) app);
				final Assets.State state = assets.getState();
				return (state == Assets.State.ReadyMain) || (state == Assets.State.ReadyGame);
			}
		}, new ScreenWaiting.Finalizator() {
			@Override
			public void onFinalize() {
				final Dubbing dubbing = Dubbing.getInstance((SVARA) app);
				final Assets assets = Assets.getInstance((SVARA) app);
				final Assets.State state = assets.getState();
				switch (state) {
				// ReadyGame has no break, so it runs initGamePart and then initMainPart; ReadyMain
				// runs only initMainPart, and any other state runs neither.
				case ReadyGame:
					DubbingInitializator.initGamePart(dubbing, assets);
				case ReadyMain:
					DubbingInitializator.initMainPart(dubbing, assets);
					break;
				default:
					break;
				}
			}
		}, new ScreenWarning(app)));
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

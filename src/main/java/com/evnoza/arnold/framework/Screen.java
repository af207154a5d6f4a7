package com.evnoza.arnold.framework;

/**
 * update changes state and present draws it; both receive the same deltaTime.
 */
public interface Screen {
	
	void start();
	
	void stop();
	
	// методы соответствуют фазам алгоритма обновления дисплейного кадра
	void update (float deltaTime);
	
	void present (float deltaTime);
	
	// методы - обработчики состояний устройства, из которых снова восстанавливаться будет надо
	void pause();
	
	void resume();
	
	// освобождает ресурсы, занимаемые данным экраном
	void dispose();
}

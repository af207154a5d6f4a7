package com.evnoza.arnold.svara;

/**
 * Сущность, хранящая такое состояние изображения характеристики виртуального
 * игрока, как текущий тип изображения и остаток времени ожидания подмены изображения,
 * так, чтобы это состояние была глобальным и сохранялось постоянно,
 * переживая все события жизненного цикла приложения, такие как закрытие,
 * паузы и возобновления.
 */

public class PortrayalKeeper
{
    //-------------------------------------------------------
    // Типы данных
    //-------------------------------------------------------

    /**
     * Тип изображения.
     */
    public enum ImageType
    {
        /**
         * Main is the type set by initialize() and reset().
         */
        Main,
        RemovalPhase1,
        RemovalPhase2
    }

    //-------------------------------------------------------
    // Fields
    //-------------------------------------------------------

    public ImageType currentImageType;     // Текущий тип изображения
    public float waitingTimeRemaining;     // Остаток времени ожидания подмены изображения

    //-------------------------------------------------------
    // Конструктор
    //-------------------------------------------------------

    /**
     * Конструктор
     */
    public PortrayalKeeper()
    {
        this.initialize();
    }

    //-------------------------------------------------------
    // Методы
    //-------------------------------------------------------

    /**
     * Инициализировать состояние.
     */
    public final void initialize()
    {
        // Both the constructor and reset() end here, giving Main with a waiting time of 0.
        this.currentImageType = ImageType.Main;
        this.waitingTimeRemaining = 0.0f;
    }

    //-------------------------------------------------------
    // Открытые генераторы классов
    //-------------------------------------------------------

    /**
     * Генератор, возвращающий экземпляр из памяти приложения.
     *
     * @param svara Игра
     * @return Экземпляр объекта состояния приложения в игре
     */
    public static PortrayalKeeper getInstance(final SVARA svara)
    {
        // Callers receive the keeper held by the AppSVARA object rather than a new one. Its values
        // therefore outlive screens and panels.
        final AppSVARA appSVARA = (AppSVARA)svara.getGameApp();
        return appSVARA.getPortrayalKeeper();
    }

    //-------------------------------------------------------
    // Открытые методы
    //-------------------------------------------------------

    /**
     * Получить текущей тип изображения.
     *
     * @return Текущий тип изображения.
     */
    public ImageType getCurrentImageType()
    {
        return this.currentImageType;
    }

    /**
     * Получить остаток времени ожидания подмены изображения.
     *
     * @return Остаток времени ожидания подмены изображения.
     */
    public float getWaitingTimeRemaining()
    {
        return this.waitingTimeRemaining;
    }

    /**
     * Сбросить состояние.
     */
    public void reset()
    {
        this.initialize();
    }

    /**
     * Задать текущей тип изображения.
     *
     * @param imageType Текущий тип изображения
     */
    public void setCurrentImageType(final ImageType imageType)
    {
        this.currentImageType = imageType;
    }

    /**
     * Задать остаток времени ожидания подмены изображения.
     *
     * @param waitingTimeRemaining Остаток времени ожидания подмены изображения
     */
    public void setWaitingTimeRemaining(final float waitingTimeRemaining)
    {
        // No range check is done. Any value, including a negative one, is stored as given.
        this.waitingTimeRemaining = waitingTimeRemaining;
    }
}

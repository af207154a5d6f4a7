/*
 * Owns the network used for betting and trains a separate copy in a background thread from queued
 * outcome records. process appends a record under queueLock and starts the worker if none is
 * running. The worker adapts the training copy with each record in turn, then either publishes a
 * clone as the betting network or, when adaptation fails, resets the copy from the published one.
 * getBrain hands out clones under brainLock, so readers never share the object being swapped. The
 * worker exits once the queue is empty; stopThread ends it early and waits.
 */
package com.evnoza.arnold.svara.betprocessing;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.neuralnetworks.perceptrons.MultilayerPerceptron;
import com.evnoza.arnold.svara.common.L;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BrainKeeper implements Runnable {

    public static final MultilayerPerceptron.TrainerName TRAINER_NAME =
            MultilayerPerceptron.TrainerName.LevenbergMarkwardt;

    /**
     * brain is what getBrain clones; trainingBrain is the one adapted, and after construction only
     * runAdaptation reassigns either.
     */
    public NeuralNetwork brain, trainingBrain;
    public final double[] inputBuffer, targetBuffer;

    // thread stuff
    public final Queue<HistoryRecord> historyQueue;
    public Thread worker;
    public volatile boolean running;
    public final Lock brainLock, queueLock;
    // end of thread stuff

    public BrainKeeper( NeuralNetwork _brain ) {
        // brain preparing
        brain = _brain;
        // Only the training copy receives the trainer settings; the passed network is published as
        // given.
        trainingBrain = _brain.clone();
        configureTrainer();

        // history queue preparing
        inputBuffer = new double[HistoryRecord.PATTERN_SIZE];
        targetBuffer = new double[HistoryRecord.TARGET_SIZE];
        historyQueue = new LinkedList<>();

        // thread stuff
        worker = null;
        running = false;
        brainLock = new ReentrantLock();
        queueLock = new ReentrantLock();
        // end of thread stuff
    }

    public final void configureTrainer() {

        trainingBrain.setTrainingIterationsLimit( 228 );
        trainingBrain.setPermissibleTrainingAbsError( 0,
                                                      1.2f );
        trainingBrain.setPermissibleTrainingRootMeanSquareError( 0,
                                                                 1.1f );

        if (trainingBrain instanceof MultilayerPerceptron) {

            ((MultilayerPerceptron)trainingBrain).setTrainer( TRAINER_NAME );
            ((MultilayerPerceptron)trainingBrain).getTrainers().getTrainerLevenbergMarkwardt()
                    .setStartMu( 0.01f );
            ((MultilayerPerceptron)trainingBrain).getTrainers().getTrainerLevenbergMarkwardt()
                    .setStartEtta( 4.7e-5f );
            ((MultilayerPerceptron)trainingBrain).getTrainers().getTrainerLevenbergMarkwardt()
                    .setMatrixInvertorPermissibleError( 0.5 );
        }
    }

    // thread management //
    public final void startThread() {

        // running is set before the thread starts, so later calls return here until the worker
        // clears it on an empty queue or stopThread does.
        if (running)
            return;

        running = true;
        worker = new Thread( this );
        worker.start();
    }

    public final void stopThread() {

        if (!running)
            return;

        // running is cleared first so startThread can create a new worker; the old one is
        // interrupted and joined, and interrupts received while joining are re-raised on the
        // caller afterwards.
        Thread oldWorker = worker;

        running = false;
        if (oldWorker != null) {
            oldWorker.interrupt();
            // keep waiting for the worker, restoring the interrupt status afterwards
            boolean interrupted = false;
            for (;;) {
                try {
                    oldWorker.join();
                    break;
                } catch (InterruptedException ignored) {
                    interrupted = true;
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }

    public void startAdaptation() {
        startThread();
    }
    public void stopAdaptation() {
        stopThread();
    }

    // the brain keeper

    public NeuralNetwork getBrain() {

        brainLock.lock();
        try {
            return brain.clone();
        } finally {
            brainLock.unlock();
        }
    }

    public void process( HistoryRecord historyRecord ) {

        queueLock.lock();
        try {
            historyQueue.offer( historyRecord );
        } finally {
            queueLock.unlock();
        }

        // Runs after queueLock is released; a running worker will reach the new record, otherwise
        // a new worker starts.
        startThread();
    }

    @Override
    public void run() {
        runAdaptation();
    }

    public final void runAdaptation() {

        HistoryRecord historyRecord;
        boolean adapted;

        // just adaptation loop
        L.d( "ADAPTATION: START" );

        try {

            for (;;) {

                queueLock.lock();
                try {
                    // peek keeps the record at the head while it is adapted; it is removed only
                    // after adapt returns.
                    historyRecord = historyQueue.peek();
                    L.d( "ADAPTATION: historyRecord=" + historyRecord );
                    // Cleared under the lock that process queues under, so a record queued after
                    // this finds no worker running and starts a fresh one.
                    if (historyRecord == null)
                        running = false;
                } finally {
                    queueLock.unlock();
                }

                // check if nothing to adapt
                if (historyRecord == null)
                    break;

                // adapt the network
                {
                    historyRecord.preparePattern( inputBuffer );
                    historyRecord.prepareTarget( targetBuffer );

                    adapted = trainingBrain.adapt( inputBuffer, targetBuffer );
                    L.d( "ADAPTATION: adapted=" + adapted );

                    queueLock.lock();
                    try {
                        // HistoryRecord keeps Object's equals, so this removes exactly the peeked
                        // instance; if adapt throws, the record stays queued and the next worker
                        // retries it first.
                        historyQueue.remove( historyRecord );
                    } catch (Exception e) {

                    } finally {
                        queueLock.unlock();
                    }

                    if (adapted) {

                        brainLock.lock();
                        try {
                            // Publishing a clone keeps trainingBrain private to the worker while
                            // getBrain callers clone brain.
                            brain = trainingBrain.clone();
                        } finally {
                            brainLock.unlock();
                        }
                    }
                    else {

                        brainLock.lock();
                        try {
                            // A failed adaptation discards every change since the last publish by
                            // restarting from the published network.
                            trainingBrain = brain.clone();
                            // The published brain may be the original, which lacks the settings.
                            configureTrainer();
                        } finally {
                            brainLock.unlock();
                        }
                    }
                }
            }

        } catch (InterruptedException e2) {
            // Ends the worker when a call in the loop throws InterruptedException; restoring the
            // flag keeps the interrupt visible on this thread.
            L.d( "ADAPTATION: interrupted" );

            Thread.currentThread().interrupt();
        }

        L.d( "ADAPTATION: FINISH" );
    }

}

/*
 * Runs iterative training of a network, leaving the rate, gradient and weight steps to subclasses.
 * train measures the error over all samples, then loops: adjustRate, updateWeights,
 * beginIteration, measure again. It stops when the error is NaN, when isOutOfRange finds every
 * output within its limits, or after the maximum iteration count. computeError runs each sample
 * through the shared ErrorBackpropagator and records each output's largest absolute error and RMS
 * in the shared TrainingParameters, which isOutOfRange then checks.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

abstract public class TrainingAlgorithm
{
    public final Simulator simulator_;
    public final ErrorBackpropagator errorBackpropagator_;
    public final TrainingParameters trainingParameters_;

    public abstract void initialize(int numSamples);

    public abstract void computeGradients();

    public abstract void adjustRate(double error);

    public abstract void updateWeights();

    public abstract void beginIteration();

    /**
     * Example with one output and two samples whose errors are 3 and -4: the return value is 25,
     * the upper limit becomes 4 and the step becomes sqrt(12.5), about 3.54.
     */
    public final double computeError(double[][] inputs, double[][] outputs, int numSamples)
    {
        double error = 0.0;

        int vectorLength = simulator_.getStructureDescriptor().getOutputVectorSize();

        double[] squaredErrors = new double[vectorLength];
        for (int i = 0; i < vectorLength; i++)
        {
            squaredErrors[i] = 0.0;
        }

        // The limits and steps are reset before each pass so values from the previous pass don't
        // carry over, since the upper limit only grows in the sample loop.
        trainingParameters_.resetUpperLimits();

        trainingParameters_.resetSteps();

        // The subclass receives the sample count before any computeGradients call in this pass.
        initialize(numSamples);

        for (int s = 0; s < numSamples; s++)
        {
            errorBackpropagator_.setSample(inputs[s], outputs[s]);
            errorBackpropagator_.propagate();
            computeGradients();
            double[] partialDerivatives = errorBackpropagator_.getOutputErrors();
            for (int i = 0; i < vectorLength; i++)
            {
                squaredErrors[i] += partialDerivatives[i] * partialDerivatives[i];
                double absDer = Math.abs(partialDerivatives[i]);
                if (absDer > trainingParameters_.getUpperLimit(i))
                {
                    trainingParameters_.setUpperLimit(i, absDer);
                }
            }
        }

        for (int i = 0; i < vectorLength; i++)
        {
            error += squaredErrors[i];
            // The sum is taken before dividing, so the returned error is a total while the step is
            // an RMS; with zero samples the step becomes 0.0/0, which is NaN.
            squaredErrors[i] /= numSamples;
            double rms = Math.sqrt(squaredErrors[i]);
            trainingParameters_.setStep(i, rms);
        }

        return error;
    }

    /**
     * Returns true if any output's upper limit exceeds its lower limit or its step exceeds its
     * initial value; the loop checks every output without stopping early.
     */
    public final boolean isOutOfRange()
    {
        int vectorLength = simulator_.getStructureDescriptor().getOutputVectorSize();
        boolean outOfRange = false;
        for (int i = 0; i < vectorLength; i++)
        {
            if (trainingParameters_.getUpperLimit(i) > trainingParameters_.getLowerLimit(i))
            {
                outOfRange = true;
            }
            if (trainingParameters_.getStep(i) > trainingParameters_.getInitialValue(i))
            {
                outOfRange = true;
            }
        }
        return outOfRange;
    }

    public TrainingAlgorithm(Simulator simulator, TrainingParameters trainingParameters)
    {
        simulator_ = simulator;
        errorBackpropagator_ = new ErrorBackpropagator(simulator);
        trainingParameters_ = trainingParameters;
    }

    /**
     * Performs the learning of the neural network, using the given inputs and
     * expected outputs for the current learning algorithm.
     *
     * @param inputs
     *            the inputs for the patterns used as training set.
     * @param outputs
     *            the ideal outputs for the patterns used as training set.
     * @param numSamples
     *            the number of samples in the training set.
     * @return true if the learning has been successful and the network is now
     *         trained; false otherwise.
     */
    public boolean train(double[][] inputs, double[][] outputs, int numSamples) throws InterruptedException
    {
        // Step count 0 marks the first measurement before any weight update; in the loop it
        // becomes i+1 after the (i+1)th update.
        trainingParameters_.setStepCount(0);

        beginIteration();

        double error = computeError(inputs, outputs, numSamples);

        if (Double.isNaN(error))
        {
            return false;
        }

        // If the net is already within its limits, true is returned without any weight update.
        if (!isOutOfRange())
        {
            return true;
        }

        // If the maximum iteration count is 0 and the first check fails, no update happens and
        // false is returned.
        for (int i = 0; i < trainingParameters_.getMaxIterations(); i++)
        {
            adjustRate(error);
            updateWeights();

            // Thread.interrupted clears the flag while checking it once per update, so a caller
            // can stop a long run.
            if (Thread.interrupted())
            {
                throw new InterruptedException();
            }

            trainingParameters_.setStepCount(i + 1);

            beginIteration();

            error = computeError(inputs, outputs, numSamples);

            if (Double.isNaN(error))
            {
                return false;
            }

            if (!isOutOfRange())
            {
                return true;
            }
        }

        return false;
    }

    public void reset()
    {
        errorBackpropagator_.reset();
    }
}

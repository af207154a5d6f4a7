/*
 * Wraps a layered perceptron behind the NeuralNetwork interface: caller vectors pass through two
 * VectorBuffer scalers into normalized form, the Simulator computes outputs, and normalized
 * pattern sets go to the selected TrainingAlgorithm. initialize builds the simulator, scalers,
 * error limits, training parameters and trainer keeper from a StructureDescriptor, and
 * applyTrainer must follow it because it picks its trainer from that keeper. Permissible errors
 * are held in caller units and multiplied by the output scale before each training call. writeTo
 * and readFrom share one fixed binary field order, which clone relies on.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.neuralnetworks.activationfunctions.ActivationFunction;
import com.evnoza.arnold.neuralnetworks.activationfunctions.ActivationFunctionsKeeper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MultilayerPerceptron implements NeuralNetwork {

    /**
     * Null until applyTrainer runs; adapt and train then return false.
     */
    public TrainingAlgorithm trainer;

    public TrainingParameters trainingParameters;

    public TrainerName trainerName;

    public TrainersKeeper trainers;

    public Simulator simulator;

    /**
     * getScale(i) of outputs converts an error on output i from caller units into the normalized
     * units the trainer sees.
     */
    public VectorBuffer inputs, outputs;

    public double[] inputVector, outputVector;

    /**
     * Grown by ensureBuffers and never shrunk, so rows beyond the pattern count passed to the
     * trainer may hold stale data.
     */
    public double[][] inputPatterns, outputPatterns;

    /**
     * Per output, in caller units; both start at zero.
     */
    public double[] permissibleAbsErrors, permissibleRmsErrors;

    public enum TrainerName {
        Gradient,
        LevenbergMarkwardt,
    }

    /**
     * Leaves all fields null; readFrom must run before use, as create(InputStream) does.
     */
    public MultilayerPerceptron() { }

    /**
     * Returns null rather than a net for an invalid structure.
     */
    public static MultilayerPerceptron create(StructureDescriptor sdc, TrainerName trainerName) {
        if (!sdc.isValid()) return null;
        return new MultilayerPerceptron(sdc, trainerName);
    }

    /**
     * Returns null when the stream holds no valid network.
     */
    public static MultilayerPerceptron create(InputStream stream) {
        var net = new MultilayerPerceptron();
        if (!net.readFrom(stream)) return null;
        return net;
    }

    public MultilayerPerceptron(StructureDescriptor sdc, TrainerName trainerName) {
        initialize(sdc);
        applyTrainer(trainerName);
    }

    /**
     * Deep copy through an in-memory round trip of writeTo and readFrom; null if the read fails.
     */
    @Override
    public MultilayerPerceptron clone()
    {
        var stream = new ByteArrayOutputStream();
        writeTo(stream);
        var array = stream.toByteArray();
        return create(new ByteArrayInputStream(array));
    }

    /**
     * Trains on one pattern with the scalers as fitted by the last train call, without refitting
     * them; only row 0 of the buffers is filled and the count 1 keeps older rows out.
     */
    @Override
    public boolean adapt(double[] input, double[] output) throws InterruptedException {
        if (trainer == null) return false;
        StructureDescriptor sdc = simulator.getStructureDescriptor();
        if (!VectorValidator.isValidInput(input, sdc)) return false;
        if (!VectorValidator.isValidOutput(output, sdc)) return false;
        ensureBuffers(1);
        inputs.normalize(input, inputPatterns[0]);
        outputs.normalize(output, outputPatterns[0]);
        int size = sdc.getOutputVectorSize();
        for (int i = 0; i < size; ++i) {
            double scale = outputs.getScale(i);
            // Example: abs error 0.01 with output scale -2 becomes a lower limit of 0.02; Math.abs
            // keeps limits positive for negative scales.
            trainingParameters.setLowerLimit(i, permissibleAbsErrors[i] * Math.abs(scale));
            trainingParameters.setInitialValue(i, permissibleRmsErrors[i] * Math.abs(scale));
        }
        return trainer.train(inputPatterns, outputPatterns, 1);
    }

    public TrainerName getTrainerName() { return trainerName; }

    public TrainersKeeper getTrainers() { return trainers; }

    @Override
    public boolean load(InputStream stream) { return readFrom(stream); }

    @Override
    public boolean save(OutputStream stream) { return writeTo(stream); }

    public void setTrainer(TrainerName trainerName) { applyTrainer(trainerName); }

    @Override
    public void setTrainingIterationsLimit(int maxIterations) {
        // Negative limits are ignored; zero is passed on unchanged.
        if (maxIterations < 0) return;
        trainingParameters.setMaxIterations(maxIterations);
    }

    @Override
    public int getTrainingIterationsCount() { return trainingParameters.getStepCount(); }

    @Override
    public int getTrainingIterationsLimit() { return trainingParameters.getMaxIterations(); }

    /**
     * -1 marks an out-of-range index; the setters never store a negative limit.
     */
    @Override
    public double getPermissibleTrainingAbsError(int index) {
        return index >= 0 && index < permissibleAbsErrors.length ? permissibleAbsErrors[index] : -1;
    }

    @Override
    public double getPermissibleTrainingRootMeanSquareError(int index) {
        return index >= 0 && index < permissibleRmsErrors.length ? permissibleRmsErrors[index] : -1;
    }

    /**
     * Divides the normalized upper limit by |scale| to return caller units, e.g. 0.04 with scale 2
     * gives 0.02; -1 for a bad index, or for zero scale, which would divide by zero.
     */
    @Override
    public double getTrainingMaxAbsError(int index) {
        int m = simulator.getStructureDescriptor().getOutputVectorSize();
        if (index < 0 || index >= m) return -1;
        double scale = outputs.getScale(index);
        if (0 == scale) return -1;
        return trainingParameters.getUpperLimit(index) / Math.abs(scale);
    }

    /**
     * Same caller-unit conversion as getTrainingMaxAbsError, applied to getStep(index).
     */
    @Override
    public double getTrainingRootMeanSquareError(int index) {
        int m = simulator.getStructureDescriptor().getOutputVectorSize();
        if (index < 0 || index >= m) return -1;
        double scale = outputs.getScale(index);
        if (0 == scale) return -1;
        return trainingParameters.getStep(index) / Math.abs(scale);
    }

    /**
     * Requires a trainer to have been applied.
     */
    @Override
    public void reset() {
        simulator.reset();
        trainer.reset();
    }

    /**
     * Zeroes the caller-unit limits and resets the training parameters and the trainer keeper;
     * weights and scalers are kept.
     */
    @Override
    public void restoreDefaultSettings() {
        trainingParameters.resetToDefaults();
        trainers.restoreDefaults();
        int size = simulator.getStructureDescriptor().getOutputVectorSize();
        for (int i = 0; i < size; ++i) {
            permissibleAbsErrors[i] = 0.0;
            permissibleRmsErrors[i] = 0.0;
        }
    }

    /**
     * Invalid layer or neuron indices are ignored; the function object comes from the shared
     * cache, so every neuron given the same name gets the same instance.
     */
    public void setActivationFunction(int layer, int neuron, ActivationFunction.Name funcName) {
        StructureDescriptor sdc = simulator.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        if (layer < 0 || layer >= layersCount) return;
        int neuronsCount = sdc.getNeuronsCount(layer);
        if (neuron < 0 || neuron >= neuronsCount) return;
        simulator.setActivationFunction(layer, neuron, ActivationFunctionsKeeper.get(funcName));
    }

    /**
     * Bad indexes and negative values are rejected silently, leaving the old limit.
     */
    @Override
    public void setPermissibleTrainingAbsError(int index, double err) {
        if (index < 0 || index >= permissibleAbsErrors.length) return;
        if (err < 0) return;
        permissibleAbsErrors[index] = err;
    }

    @Override
    public void setPermissibleTrainingRootMeanSquareError(int index, double err) {
        if (index < 0 || index >= permissibleRmsErrors.length) return;
        if (err < 0) return;
        permissibleRmsErrors[index] = err;
    }

    /**
     * Writes the instance's scratch vectors, so one instance must not simulate from two threads at
     * once; output is filled in caller units.
     */
    @Override
    public boolean simulate(double[] input, double[] output) {
        StructureDescriptor sdc = simulator.getStructureDescriptor();
        if (!VectorValidator.isValidInput(input, sdc)) return false;
        if (!VectorValidator.isValidOutput(output, sdc)) return false;
        inputs.normalize(input, inputVector);
        simulator.simulate(inputVector, outputVector);
        outputs.denormalize(outputVector, output);
        return true;
    }

    @Override
    public boolean train(double[][] trainData, double[][] correctOutputs) throws InterruptedException {
        if (trainer == null) return false;
        StructureDescriptor sdc = simulator.getStructureDescriptor();
        if (!VectorValidator.isValidTrainingSet(trainData, correctOutputs, sdc)) return false;
        // Refits both scalers to this set, replacing the normalization that later simulate and
        // adapt calls use.
        inputs.fit(trainData);
        outputs.fit(correctOutputs);
        int patternCount = trainData.length;
        ensureBuffers(patternCount);
        for (int i = 0; i < patternCount; ++i) {
            inputs.normalize(trainData[i], inputPatterns[i]);
            outputs.normalize(correctOutputs[i], outputPatterns[i]);
        }
        int size = sdc.getOutputVectorSize();
        // Limits are converted only after fit, because fit may change the output scale.
        for (int i = 0; i < size; ++i) {
            double scale = outputs.getScale(i);
            trainingParameters.setLowerLimit(i, permissibleAbsErrors[i] * Math.abs(scale));
            trainingParameters.setInitialValue(i, permissibleRmsErrors[i] * Math.abs(scale));
        }
        return trainer.train(inputPatterns, outputPatterns, patternCount);
    }

    /**
     * Replaces every component and drops the pattern buffers; the old trainer belongs to the
     * replaced keeper, so applyTrainer must run afterwards.
     */
    public final void initialize(StructureDescriptor sdc) {
        simulator = new Simulator(sdc);
        int inputsCount = sdc.getInputVectorSize();
        int outputsCount = sdc.getOutputVectorSize();
        inputs = new VectorBuffer(inputsCount);
        outputs = new VectorBuffer(outputsCount);
        inputVector = new double[inputsCount];
        outputVector = new double[outputsCount];
        inputPatterns = null;
        outputPatterns = null;
        permissibleAbsErrors = new double[outputsCount];
        permissibleRmsErrors = new double[outputsCount];
        for (int i = 0; i < outputsCount; ++i) {
            permissibleAbsErrors[i] = 0.0;
            permissibleRmsErrors[i] = 0.0;
        }
        trainingParameters = new TrainingParameters(outputsCount);
        trainers = new TrainersKeeper(simulator, trainingParameters);
    }

    /**
     * Reads in exactly writeTo's order and closes the caller's stream through the wrapper in every
     * case; a failure after initialize leaves this object partly rebuilt and returns false.
     */
    public final boolean readFrom(InputStream stream) {
        var bufferStream = new BufferedInputStream(stream);
        var dataStream = new DataInputStream(bufferStream);
        try {
            StructureDescriptor sdc = readStructure(dataStream);
            if (!sdc.isValid()) return false;
            initialize(sdc);
            applyTrainer(readTrainerName(dataStream));
            readErrors(dataStream);
            simulator.load(dataStream);
            trainingParameters.readParameters(dataStream);
            trainers.load(dataStream);
            inputs.load(dataStream);
            outputs.load(dataStream);
        } catch (IOException ex) {
            return false;
        } finally {
            // A failed close returns false even after a complete read.
            try {
                dataStream.close();
            }
            catch( IOException ex ){ return false; }
        }
        return true;
    }

    /**
     * The field order below is the file format and must match readFrom; close also flushes the
     * buffer, so a failed close reports false.
     */
    public final boolean writeTo(OutputStream stream) {
        var bufferStream = new BufferedOutputStream(stream);
        var dataStream = new DataOutputStream(bufferStream);
        try {
            writeStructure(dataStream);
            writeTrainerName(dataStream);
            writeErrors(dataStream);
            simulator.save(dataStream);
            trainingParameters.writeParameters(dataStream);
            trainers.save(dataStream);
            inputs.save(dataStream);
            outputs.save(dataStream);
        } catch (IOException ex) {
            return false;
        } finally {
            try {
                dataStream.close();
            }
            catch( IOException ex ){ return false; }
        }
        return true;
    }

    /**
     * Abs and RMS limits are interleaved per output, matching writeErrors.
     */
    public final void readErrors(DataInput stream) throws IOException {
        int size = simulator.getStructureDescriptor().getOutputVectorSize();
        for (int i = 0; i < size; ++i) {
            permissibleAbsErrors[i] = stream.readDouble();
            permissibleRmsErrors[i] = stream.readDouble();
        }
    }

    /**
     * Format: layer count, each layer's input width, output count; a non-positive count yields
     * EmptyNet, which readFrom rejects.
     */
    public final StructureDescriptor readStructure(DataInput stream) throws IOException {
        int layersCount = stream.readInt();
        if (layersCount <= 0) return StructureDescriptor.EmptyNet;
        int[] layersSize = new int[layersCount];
        for (int i = 0; i < layersCount; ++i) {
            layersSize[i] = stream.readInt();
        }
        int outputsCount = stream.readInt();
        return new StructureDescriptor(layersSize, outputsCount);
    }

    public final TrainerName readTrainerName(DataInput stream) throws IOException {
        // A name that matches no constant is unreadable data, as an I/O error is.
        String value = stream.readUTF();
        try {
            return TrainerName.valueOf(value);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    public final void writeErrors(DataOutput stream) throws IOException {
        int size = simulator.getStructureDescriptor().getOutputVectorSize();
        for (int i = 0; i < size; ++i) {
            stream.writeDouble(permissibleAbsErrors[i]);
            stream.writeDouble(permissibleRmsErrors[i]);
        }
    }

    public final void writeStructure(DataOutput stream) throws IOException {
        StructureDescriptor sdc = simulator.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        stream.writeInt(layersCount);
        for (int i = 0; i < layersCount; ++i) {
            // Subtracting the bias recovers layerSizes[i]; e.g. sizes {4,3} with 2 outputs are
            // written as 2, 4, 3, 2.
            int inputsCount = sdc.getInputsCountIncludingBias(i) - 1;
            stream.writeInt(inputsCount);
        }
        int outputsCount = sdc.getOutputVectorSize();
        stream.writeInt(outputsCount);
    }

    /**
     * Stored by constant name, so renaming a constant makes earlier saved data fail in
     * readTrainerName.
     */
    public final void writeTrainerName(DataOutput stream) throws IOException {
        stream.writeUTF(trainerName.toString());
    }

    /**
     * Requires the keeper built by initialize.
     */
    public final void applyTrainer(TrainerName trainerName) {
        switch (trainerName) {
            case Gradient:
                trainer = trainers.getTrainerGradient();
                break;
            case LevenbergMarkwardt:
                trainer = trainers.getTrainerLevenbergMarkwardt();
                break;
            default:
                trainer = trainers.getTrainerGradient();
                break;
        }
        this.trainerName = trainerName;
    }

    /**
     * Reallocates only when too small: after a 100-pattern train, adapt reuses those 100 rows and
     * fills row 0.
     */
    public final void ensureBuffers(int patternCount) {
        if (inputPatterns == null || inputPatterns.length < patternCount) {
            int size = simulator.getStructureDescriptor().getInputVectorSize();
            inputPatterns = new double[patternCount][size];
        }
        if (outputPatterns == null || outputPatterns.length < patternCount) {
            int size = simulator.getStructureDescriptor().getOutputVectorSize();
            outputPatterns = new double[patternCount][size];
        }
    }
}

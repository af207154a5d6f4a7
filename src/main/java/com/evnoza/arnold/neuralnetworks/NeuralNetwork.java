package com.evnoza.arnold.neuralnetworks;

import java.io.InputStream;
import java.io.OutputStream;

/** This interface represents the neural network simulating device. */
public interface NeuralNetwork extends Cloneable {

	/** The method clones the neural network instance. */
	public NeuralNetwork clone();

	/**
	 * The method restores the default settings for the neural network instance
	 * - training break conditions and so on. It gets the neural network back to
	 * the factory (creation) state.
	 */
	public void restoreDefaultSettings();

	/** The neural network training method. */
	public boolean train(double[][] inputs, double[][] outputs)
			throws InterruptedException;

	/** The method returns the number of training iterations performed. */
	public int getTrainingIterationsCount();
	
	/** The method returns the maximal absolute error for the specified output index. */
	public double getTrainingMaxAbsError(int index);
	
	/** The method returns the output RMS error for the specified output index. */
	public double getTrainingRootMeanSquareError(int index);

	/** The method returns permissible training error for the specified output. */
	public double getPermissibleTrainingRootMeanSquareError(int index);
	
	/** The method returns permissible training error for the specified output. */
	public double getPermissibleTrainingAbsError(int index);
	
	/** The method returns training iterations limit. */
	public int getTrainingIterationsLimit();
	
	/** The method sets the permissible training error for the specified output. */
	public void setPermissibleTrainingRootMeanSquareError(int index, double error);

	/** The method sets the permissible training error for the specified output. */
	public void setPermissibleTrainingAbsError(int index, double error);
	
	/** The method sets the maximal number of training iteration. */
	public void setTrainingIterationsLimit(int iterations);
	
	/** The method performs the neural network simulation. */
	public boolean simulate(double[] inputs, double[] outputs);

	/** The neural network adaption method. */
	public boolean adapt(double[] inputs, double[] outputs)
			throws InterruptedException;

	/**
	 * The method performs a reset for all internal neural network structures.
	 * It resets training iterations count, RMS iteration error, et cetera.
	 */
	public void reset();

	/** The method saves the current state of the neural network to the stream. */
	public boolean save(OutputStream stream);

	/**
	 * The method loads the state of the neural network from the stream. The
	 * loading and saving functions are symmetric. N1.save(S) =>
	 * N2.load(S)=>N1==N2
	 */
	public boolean load(InputStream stream);

} // interface NeuralNetwork

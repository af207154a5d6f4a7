package com.evnoza.arnold.framework.math.matr;

import java.util.Random;

/**
 * This class represents the inverter of a square matrices. It uses Schultz
 * method for an invertion. By default it uses 0.001 permissible error and 1000
 * iterations limit. This method is iterative one and it has following
 * steps:<br>
 * 1 - set initial guess for R value;<br>
 * 2 - check the current error;<br>
 * 3 - check if error permits to finish iterations;<br>
 * 4 - R = R * [2.0 * I - (A * R)];<br>
 * 5 - go to 2 step.<br>
 * This approach is able to invert only square non singular matrices and (!) it
 * needs do obtain some initial guess of R.
 */
public class SchultzMatrixInvertor extends MatrixInvertor {

	// ------------------- The fields

	public static Random random = new Random();

	public int iterationsLimit;
	public double permissibleError;

	public double[][] identity;
	public double[][] transposed;
	public double[][] gram;
	public double[][] product;
	public double[][] residual;
	public double[][] correction;
	public double[][] next;

	// ------------------- The constructors

	/**
	 * Creates the invertor.
	 */
	public SchultzMatrixInvertor() {
		super();

		permissibleError = 0.001f;
		iterationsLimit = 1000;
	}

	// ------------------- The methods

	/**
	 * The method prepares some initial guess for the next iterative inversion
	 * steps.
	 * 
	 * @param A
	 *            the source matrix;
	 * @param R
	 *            the result matrix.
	 */
	public final void initialGuess(double[][] A, double[][] R) {
		double alpha, h2;

		// R0 = alpha * A^T with alpha in (0, 2 / h2). h2 is the Frobenius norm of A * A^T, which
		// is at least its largest eigenvalue. That keeps alpha under the bound for which this
		// iteration converges on a non-singular A.
		Matrices.transpose(A, transposed);
		Matrices.multiply(A, transposed, gram);

		h2 = Matrices.normQuadratic(gram);
		alpha = 0;
		// nextDouble can return 0.0. Alpha 0 gives R = 0, and R * (2I - A*R) would stay zero
		// forever.
		while (alpha == 0) {
			alpha = ((random.nextDouble() * 2.0) / h2);
		}

		Matrices.multiply(alpha, transposed, R);
	}

	/**
	 * The method checks the status of internal data arrays. If they are not
	 * created yet they create them.
	 * 
	 * @param size
	 *            the inverting matrix dimension.
	 */
	public final void ensureBuffers(int size) {

		// Buffers are reallocated only when the size changes and are shared between calls, so one
		// instance must not run two inversions at once. identity is filled only here and must not
		// be written elsewhere.
		if ((identity == null) || (identity.length != size)) {
			identity = Matrices.createMatrix(size, size);
			Matrices.makeIdentity(identity);

			transposed = Matrices.createMatrix(size, size);
			gram = Matrices.createMatrix(size, size);
			product = Matrices.createMatrix(size, size);
			residual = Matrices.createMatrix(size, size);
			correction = Matrices.createMatrix(size, size);
			next = Matrices.createMatrix(size, size);
		}

	}

	// --- Base impl.

	@Override
	public boolean inversion(double[][] A, double[][] R) {
		int i;
		double error, currentError;

		ensureBuffers(A.length);
		initialGuess(A, R);

		// Here we perform the iteration N
		Matrices.multiply(A, R, product);
		// residual = I - A*R, and its norm is the error tested below.
		Matrices.sub(identity, product, residual);

		currentError = Matrices.normQuadratic(residual);
		i = 0;
		error = permissibleError;

		// while error is bigger than permissible value and number of
		// iterations is below the limit
		while ((currentError > error) && (i < iterationsLimit)) {
			// I + residual equals 2I - A*R. The error roughly squares each step. For A = [[2]] and
			// R = 0.25 the residual goes 0.5, 0.25, 0.0625.
			Matrices.add(identity, residual, correction);
			Matrices.multiply(R, correction, next);

			// multiply zeroes its result before reading, so the product goes to next and is then
			// copied into R.
			Matrices.copy(next, R);

			Matrices.multiply(A, R, product);
			Matrices.sub(identity, product, residual);

			currentError = Matrices.normQuadratic(residual);
			i++;
		}

		// With a limit of 0 only the initial guess is tested. On false, R still holds the last
		// iterate.
		return (currentError <= error);
	}

	// --- Service

	/**
	 * Gets the limit of iterations for the iterative inversion approximation.
	 * 
	 * @return limit of iterations.
	 */
	public int getIterationsLimit() {
		return iterationsLimit;
	}

	/**
	 * Gets the permissible error value for the iterative inversion
	 * approximation.
	 * 
	 * @return permissible error value for the iterative inversion
	 *         approximation.
	 */
	public double getPermissibleError() {
		return permissibleError;
	}

	/**
	 * Sets the limit of iterations for the iterative inversion approximation.
	 * 
	 * @param limit
	 *            limit of iterations.
	 */
	public void setIterationsLimit(int limit) {
		// Negative values are ignored; 0 is allowed.
		if (limit < 0) {
			return;
		}

		iterationsLimit = limit;
	}

	/**
	 * Sets the permissible error value for the iterative inversion
	 * approximation.
	 * 
	 * @param error
	 *            permissible error value for the iterative inversion
	 *            approximation.
	 */
	public void setPermissibleError(double error) {
		// Negative values are ignored. With 0, only an exactly zero residual counts as success.
		if (error < 0.0) {
			return;
		}

		permissibleError = error;
	}

} // class SchultzMatrixInvertor

package com.evnoza.arnold.framework.math.matr;

/**
 * This class represents the abstract inverter of a matrices.
 */
public abstract class MatrixInvertor {

	// ------------------ The methods

	/**
	 * This is the internal method made for the arguments checking. Here it must
	 * be done all the common for all inversion algorithms checks. This
	 * implementation allows to work with square matrices only.
	 * 
	 * @param A
	 *            source matrix;
	 * @param R
	 *            destination matrix.
	 * @return true if arguments are correct, false otherwise.
	 */
	public final boolean checkArguments(double[][] A, double[][] R) {

		// --- Here must be done all the common for all inversion algorithms
		// checks ---

		// general
		if ((A == null) || (R == null)) {
			return false;
		}

		// rows
		if (A.length == 0) {
			return false;
		}

		// equal rows
		if (R.length != A.length) {
			// Both A and R must be n x n with the same n of at least 1. A 3x3 A with a 3x2 R fails
			// the row checks below.
			return false;
		}

		// cols
		for (int i = 0; i < A.length; i++) {
			if ((A[i] == null) || (A[i].length != A.length)) {
				return false;
			}
		}

		// cols
		for (int i = 0; i < R.length; i++) {
			if ((R[i] == null) || (R[i].length != R.length)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The method wraps the specific inversion algorithm implementation by some
	 * common for all inversions things.
	 * 
	 * @param A
	 *            source matrix;
	 * @param R
	 *            destination matrix, where the result will be placed.
	 * @return true if arguments are correct, inversion is completed
	 *         successfully, false otherwise.
	 */
	public boolean inverse(double[][] A, double[][] R) {
		// inversion itself checks nothing, so calling it directly skips these rules. A false from
		// here leaves R untouched; a false from inversion may come after R was written.
		if (!checkArguments(A, R)) {
			return false;
		}

		return inversion(A, R);
	}

	/**
	 * The method performs the inversion or A matrix and stores the result of
	 * inversion in R matrix.
	 * 
	 * @param A
	 *            source matrix;
	 * @param R
	 *            destination matrix, where the result will be placed.
	 * @return true if inversion is completed successfully, false otherwise.
	 */
	public abstract boolean inversion(double[][] A, double[][] R);

} // class MatrixInvertor

package com.evnoza.arnold.framework.math.matr;

/**
 * Class represents many common matrix operations like a multiplication, cell
 * data copying and so on.
 */
public class Matrices {

	// ------------------ The methods

	/**
	 * The static report for the matrix addition operation. The matrices A and B
	 * are summed up and result is stored in R matrix. All matrices must have
	 * same dimensions.
	 * 
	 * @param A
	 *            the matrix A data;
	 * @param B
	 *            the matrix B data;
	 * @param R
	 *            the result matrix.
	 */
	public static void add(double[][] A, double[][] B, double[][] R) {
		// Loops follow R's shape, so A and B need at least as many rows and columns. Each cell is
		// read before it is written, so R may be A or B.
		for (int row = 0; row < R.length; row++) {
			for (int col = 0; col < R[row].length; col++) {
				R[row][col] = A[row][col] + B[row][col];
			}
		}
	}

	/**
	 * The static report for the coping of data from one matrix to the other.
	 * Target and Source matrices must have same sizes.
	 * 
	 * @param Source
	 *            the source matrix;
	 * @param Target
	 *            the target matrix.
	 */
	public static void copy(double[][] Source, double[][] Target) {
		// Target's shape drives the copy; Source may be larger but not smaller.
		for (int row = 0; row < Target.length; row++) {
			for (int col = 0; col < Target[row].length; col++) {
				Target[row][col] = Source[row][col];
			}
		}
	}

	/**
	 * Creates the matrix of the specified size.
	 * 
	 * @param rows
	 *            initial number of rows;
	 * @param cols
	 *            initial number of columns.
	 * @return the created matrix.
	 */
	public static double[][] createMatrix(int rows, int cols) {
		// Java fills the new rows with zeros.
		double[][] data = new double[rows][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new double[cols];
		}

		return data;
	}

	/**
	 * The static reportfor the matrix making into identity matrix.
	 * 
	 * @param matrix
	 *            the matrix to make identity.
	 */
	public static void makeIdentity(double[][] matrix) {
		// Every cell is cleared first, then the diagonal is set. Row i needs a column i, so there
		// must be no more rows than columns.
		for (int row = 0; row < matrix.length; row++) {
			for (int col = 0; col < matrix[row].length; col++) {
				matrix[row][col] = 0;
			}
		}

		for (int i = 0; i < matrix.length; i++) {
			matrix[i][i] = 1.0;
		}
	}

	/**
	 * The static report for the matrix scalar multiplication operation. The
	 * matrix is multiplied on a scalar value and result is stored in a target
	 * matrix. All matrices must have same dimensions.
	 * 
	 * @param scalar
	 *            multiplication factor;
	 * @param A
	 *            the source matrix;
	 * @param R
	 *            the result matrix.
	 */
	public static void multiply(double scalar, double[][] A, double[][] R) {
		for (int row = 0; row < R.length; row++) {
			for (int col = 0; col < R[row].length; col++) {
				R[row][col] = A[row][col] * scalar;
			}
		}
	}

	/**
	 * The static report for the matrix multiplication operation. The matrices A
	 * and B are multiplied and result is stored in R matrix. The matrices A and
	 * B must have a matrix-matrix compliance and result matrix must have valid
	 * dimensions.
	 * 
	 * @param A
	 *            the matrix A data;
	 * @param B
	 *            the matrix B data;
	 * @param R
	 *            the result matrix.
	 */
	public static void multiply(double[][] A, double[][] B, double[][] R) {
		// R[row][col] is zeroed before A and B are read, so R must be an array separate from A and
		// B.
		for (int row = 0; row < R.length; row++) {
			for (int col = 0; col < R[row].length; col++) {
				R[row][col] = 0;
				// The sum runs over A's columns, so B needs at least that many rows.
				for (int i = 0; i < A[row].length; i++) {
					R[row][col] += A[row][i] * B[i][col];
				}
			}
		}
	}

	/**
	 * The static report for the matrix quadratic norm calculation.
	 * 
	 * @param matrix
	 *            the source matrix.
	 * @return the matrix quadratic norm value.
	 */
	public static double normQuadratic(double[][] matrix) {
		// Square root of the sum of squares: [[3, 4]] gives 5, an empty matrix gives 0.
		double norm = 0.0;

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				norm += (matrix[i][j] * matrix[i][j]);
			}
		}

		return Math.sqrt(norm);
	}

	/**
	 * The static report for the matrix subtraction operation. From the A matrix
	 * is subtracted the B matrix and result is stored in R matrix. All matrices
	 * must have same dimensions.
	 * 
	 * @param A
	 *            the matrix A data;
	 * @param B
	 *            the matrix B data;
	 * @param R
	 *            the result matrix.
	 */
	public static void sub(double[][] A, double[][] B, double[][] R) {
		for (int row = 0; row < R.length; row++) {
			for (int col = 0; col < R[row].length; col++) {
				R[row][col] = A[row][col] - B[row][col];
			}
		}
	}

	/**
	 * The static report for the matrix transposition. In R is stored
	 * transposition A matrix. The matrix A number of rows must be equal R
	 * number of cols, and number of cols of A must be equal to number of rows
	 * of R. No additional compatibility checks is performed.
	 * 
	 * @param A
	 *            the source matrix;
	 * @param R
	 *            the resultant matrix.
	 */
	public static void transpose(double[][] A, double[][] R) {
		// R must not be A, or later cells would read values already transposed.
		for (int row = 0; row < R.length; row++) {
			for (int col = 0; col < R[row].length; col++) {
				R[row][col] = A[col][row];
			}
		}
	}

} // class Matrices

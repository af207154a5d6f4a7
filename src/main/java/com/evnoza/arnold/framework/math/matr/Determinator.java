package com.evnoza.arnold.framework.math.matr;

import com.evnoza.arnold.framework.util.Pool;

/**
 * This class represents the tool for determinant and cofactor calculation for a
 * square matrices. This tool is not aimed for effectivity and to be often used.
 */
public class Determinator {

	// --------------------- The utility classes

	/**
	 * This interface represents some 2D matrix.
	 */
	public static interface Matrix {

		/**
		 * Gets the element at specified cell.
		 * 
		 * @param row
		 *            row of the element;
		 * @param col
		 *            column of the element.
		 * @return element value.
		 */
		public double get(int row, int col);

		/**
		 * Gets the number of matrix rows.
		 * 
		 * @return number of matrix rows.
		 */
		public int rows();

		/**
		 * Gets the number of matrix columns.
		 * 
		 * @return number of matrix columns.
		 */
		public int cols();

	} // interface Matrix

	/**
	 * This class represents Matrix defined by Java array of arrays of cells.
	 */
	public static class ArrayMatrix implements Matrix {

		// --------- The fields

		public double[][] data;

		// --------- The constructors

		/**
		 * Creates the matrix.
		 */
		public ArrayMatrix() {
			super();
			data = null;
		}

		// --------- The management

		/**
		 * The method sets the data storage array for the matrix.
		 * 
		 * @param newData
		 *            the data array.
		 */
		public void setData(double[][] newData) {
			data = newData;
		}

		// --------- The operations

		@Override
		public double get(int row, int col) {
			return data[row][col];
		}

		@Override
		public int cols() {
			// An empty array has no row 0 to read. Only the first row's length is taken as the
			// column count.
			if (data.length == 0) {
				return 0;
			}

			return data[0].length;
		}

		@Override
		public int rows() {
			return data.length;
		}

	} // class ArrayMatrix

	/**
	 * This class represents a minor matrix for determinant and cofactor
	 * calculations. This matrix is created from source Matrix, but has no data
	 * on exact row and column.
	 */
	public static class Minor implements Matrix {

		// --------- The fields

		public Matrix source;
		/**
		 * Integer.MAX_VALUE means nothing is skipped. No index reaches it, so get() never shifts
		 * and rows()/cols() report the full source size.
		 */
		public int skipRow;
		public int skipCol;

		// --------- The constructors

		public Minor() {
			skipRow = Integer.MAX_VALUE;
			skipCol = Integer.MAX_VALUE;
			source = null;
		}

		// --------- The management

		/**
		 * The method sets information on source matrix.
		 * 
		 * @param source
		 *            the source matrix.
		 */
		public void setSource(Matrix source) {
			this.source = source;
		}

		/**
		 * The method sets the row and column of the source matrix that must be
		 * skipped in current minor's instance.
		 * 
		 * @param row
		 *            excluded row;
		 * @param col
		 *            excluded column.
		 */
		public void setSkip(int row, int col) {
			skipRow = row;
			skipCol = col;
		}

		// --------- The operations

		@Override
		public double get(int row, int col) {
			// Indices at or past the skipped one move up by one. With skipRow 1 on a 3x3 source,
			// minor rows 0 and 1 read source rows 0 and 2. The source may itself be a Minor, so
			// each level maps only one step.
			int actualROW = row;
			int actualCOL = col;

			if (row >= skipRow) {
				actualROW = row + 1; // we didn't know anything about a row and
										// a cell in it that we are skipping
										// therefore we must skip the skipped
										// row for access to the correct element
			}

			if (col >= skipCol) {
				actualCOL = col + 1; // we didn't know anything about a column
										// and a cell in it that we are skipping
										// therefore we must skip the skipped
										// column for access to the correct
										// element
			}

			return source.get(actualROW, actualCOL);
		}

		@Override
		public int rows() {
			if (skipRow == Integer.MAX_VALUE) {
				return source.rows();
			}

			return source.rows() - 1;
		}

		@Override
		public int cols() {
			if (skipCol == Integer.MAX_VALUE) {
				return source.cols();
			}

			return source.cols() - 1;
		}

	} // class Minor

	// --------------------- The fields

	// The pools
	public Pool<ArrayMatrix> matrixPool;
	/**
	 * Both pools use an unsynchronized list, so one Determinator serves one thread at a time. The
	 * capacities only cap how many freed objects are kept; newObject creates more when a pool is
	 * empty.
	 */
	public Pool<Minor> minorPool;

	// --------------------- The constructors

	/**
	 * Creates the tool.
	 */
	public Determinator() {
		super();

		Pool.PoolObjectFactory<ArrayMatrix> matrixFactory = new Pool.PoolObjectFactory<ArrayMatrix>() {

			@Override
			public ArrayMatrix createObject() {
				return new ArrayMatrix();
			}
		};

		matrixPool = new Pool<ArrayMatrix>(matrixFactory, 1000);

		Pool.PoolObjectFactory<Minor> minorFactory = new Pool.PoolObjectFactory<Minor>() {

			@Override
			public Minor createObject() {
				return new Minor();
			}
		};

		minorPool = new Pool<Minor>(minorFactory, 10000);
	}

	// --------------------- The methods

	/**
	 * The method returns the calculated cofactor of the matrix for the
	 * specified cell.
	 * 
	 * @param matrix
	 *            source matrix for the cofactor calculation;
	 * @param row
	 *            row of the cell;
	 * @param col
	 *            column of the cell.
	 * @return cofactor value.
	 */
	public final double cofactor(Matrix matrix, int row, int col) {

		// Here we obtain the minor
		Minor minor = minorPool.newObject();
		// A pooled Minor keeps its previous source and skip, so both are set on every use.
		minor.setSource(matrix);
		minor.setSkip(row, col);

		double det = determinant(minor);
		// The determinant call is finished with the minor, so it goes back to the pool here.
		// Nested calls each hold one minor, at most n - 1 at once.
		minorPool.free(minor);

		// Determining of sign of determinant
		boolean positive = (((row + col) % 2) != 1);
		// The sign is (-1)^(row + col). Indices are non-negative, so % 2 gives only 0 or 1.
		if (!positive) {
			det = -1 * det;
		}

		return det;
	}

	/**
	 * The method returns determinant of the matrix. The recursive Laplace
	 * expansion is used for the calculation.
	 * 
	 * @param matrix
	 *            the matrix.
	 * @return the determinant value.
	 */
	public final double determinant(Matrix matrix) {
		// Expansion runs down column 0, recursing into one smaller minor per row, so work grows
		// like n!.
		int rows = matrix.rows();
		int cols = matrix.cols();

		// 1x1 matrix condition
		if ((rows == 1) && (cols == 1)) {
			return matrix.get(0, 0);
		}

		// final Laplace for N > 1
		double val = 0.0;
		// A Matrix with zero rows skips this loop and gives 0.0.
		for (int r = 0; r < rows; r++) {
			val += matrix.get(r, 0) * cofactor(matrix, r, 0);
		}

		return val;
	}

	/**
	 * The method returns true if the matrix is square. It also checks some
	 * external condition.
	 * 
	 * @param m
	 *            the matrix.
	 * @return true if the matrix is square, false otherwise.
	 */
	public final boolean isSquare(double[][] m) {
		// external checks
		if (m == null) {
			return false;
		}

		if (m.length == 0) {
			return false;
		}

		// internal check
		for (int i = 0; i < m.length; i++) {
			// Any null row or any row whose length differs from the row count fails, so ragged
			// arrays are rejected.
			if ((m[i] == null) || (m[i].length != m.length)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The method returns the calculated cofactor of the matrix for the
	 * specified cell.
	 * 
	 * @param m
	 *            source matrix for the cofactor calculation;
	 * @param row
	 *            row of the cell;
	 * @param col
	 *            column of the cell.
	 * @return cofactor value.
	 */
	public double cofactor(double[][] m, int row, int col) {
		// super-pre checks
		if (!isSquare(m)) {
			// Non-square input gives 0.0, which cannot be told apart from a genuine zero cofactor.
			return 0.0;
		}

		// setData stores m itself. The wrapper goes back to the pool only after the calculation is
		// done.
		ArrayMatrix source = matrixPool.newObject();
		source.setData(m);

		double det = cofactor(source, row, col);
		matrixPool.free(source);

		return det;
	}

	/**
	 * The method returns the calculated determinant of the matrix.
	 * 
	 * @param m
	 *            the source matrix.
	 * @return determinant value.
	 */
	public double determinant(double[][] m) {
		// super-pre checks
		if (!isSquare(m)) {
			// Non-square input returns 0.0, the same result as a singular matrix.
			return 0.0;
		}

		ArrayMatrix source = matrixPool.newObject();
		source.setData(m);

		double det = determinant(source);
		matrixPool.free(source);

		return det;
	}

}

// class Determinator

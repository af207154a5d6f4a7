package com.evnoza.arnold.framework.math.matr;

/**
 * This class represents the inverter of a square matrices. It uses Determinator
 * class for determinant and cofactor calculation. It uses next equation to make
 * an inversion:<br>
 * c[T] * (1/d), where c[T] is a transposed matrix of cofactors, d is matrix
 * determinant.<br>
 * 
 * This approach is able to invert only square non singular matrices. Because of
 * this and its math nature this invertor may not be applicable for working with
 * large matrices due to the fact d and c[T] values may go beyond Java double
 * data type capacity.
 */
public class CofactingMatrixInvertor extends MatrixInvertor {

	public Determinator determinator;

	/**
	 * Creates the invertor.
	 */
	public CofactingMatrixInvertor() {
		super();
		determinator = new Determinator();
	}

	@Override
	public boolean inversion(double[][] input, double[][] output) {
		// Only an exactly zero determinant is rejected. A non-square input also yields 0 here, so
		// it returns false too.
		double d = determinator.determinant(input);
		if (d == 0) {
			return false;
		}

		int rows = output.length;
		int cols = output[0].length;
		// Writing cofactor(x, y) into [y][x] does the transpose. For [[a, b], [c, e]],
		// output[0][1] = cofactor(1, 0) / d = -b / d. Each cell runs its own Laplace expansion.
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				// c[T] = cofactor[x,y], d = determinant
				output[y][x] = (determinator.cofactor(input, x, y)) / d;
			}
		}

		return true;
	}
}

// class CofactingMatrixInvertor

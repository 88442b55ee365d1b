package model;

public class Reference {

	private static int taille = 8;

	public static String genererReference(String designation, int id) {

		// nombre de chiffres de id moins un (0 si id n'est pas positif)
		int zero = id > 0 ? (int) Math.log10(id) : 0;

		for (int i = 0; taille - 4 - i > zero; i++) {
			designation += "0";
		}

		return designation + id;
	}

}

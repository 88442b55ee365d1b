/*
 * Table model over the shared list BaseDonnees.listeArticles. Each row is one article, and the
 * five columns are its reference, designation, delay, stock and gamme. Edits go straight to the
 * list's articles. The add and remove helpers call GestionArticle and then fire the matching table
 * event so the JTable repaints.
 */
package view.article;

import controller.BaseDonnees;
import controller.GestionArticle;

import javax.swing.table.AbstractTableModel;

import model.article.Article;
import model.gammeOperatoire.GammeOperatoire;

public class ModelStatiqueArticle extends AbstractTableModel 
{ 
	private static final long serialVersionUID = 7533497742126853386L;
	private final String[] entetes = {"Code", "Designation", "Delai", "Stock", "Gamme de fabrication"};

	public ModelStatiqueArticle()
	{
	}

	public int getRowCount(){
		if(BaseDonnees.listeArticles.isEmpty()){
			return 0;
		}
		else{
			return BaseDonnees.listeArticles.size();
		}
	}

	public int getColumnCount(){
		return entetes.length;
	}

	public String getColumnName(int columnIndex){
		return entetes[columnIndex];
	}

	/**
	 * Because delay and stock are declared Integer, JTable uses its number editor, so setValueAt
	 * receives Integer values for columns 2 and 3.
	 */
	public Class getColumnClass(int column)
	{
		if(column == 2 || column == 3)
			return Integer.class;
		else if(column == 4)
			return GammeOperatoire.class;
		return String.class;
	}

	public Object getValueAt(int rowIndex, int columnIndex){
		switch(columnIndex){
		case(0):
			return BaseDonnees.listeArticles.get(rowIndex).getReference();
		case(1):
			return BaseDonnees.listeArticles.get(rowIndex).getDesignation();
		case(2):
			return BaseDonnees.listeArticles.get(rowIndex).getDelai();
		case(3):
			return BaseDonnees.listeArticles.get(rowIndex).getStock();
		case(4):
			return BaseDonnees.listeArticles.get(rowIndex).getGamme();
		default:
			return null;
		}
	}

	/**
	 * Pads the number to two digits below 10. With cptArticles 7 and i 0 it gives "Article 07";
	 * with a sum of 12 it gives "Article 12".
	 */
	public String generateName(int i)
	{
		String str = "Article ";
		if((BaseDonnees.cptArticles+i) < 10)
			str += "0";
		return (str+(BaseDonnees.cptArticles+i));
	}

	public void addArticle(int delai, int stock)
	{
		int decalage = 0;
		// Each refused name is retried with the next number, so if "Article 07" is refused,
		// "Article 08" is tried. The loop ends only when a creation succeeds.
		while(!GestionArticle.creerArticle(generateName(decalage),delai,stock))
			decalage++;
		// The event reports the last index of the list as the inserted row.
		fireTableRowsInserted(BaseDonnees.listeArticles.size()-1, BaseDonnees.listeArticles.size()-1);
	}

	public void removeArticle(int rowIndex)
	{
		GestionArticle.supprimerArticle(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}

	public void supprimerTableau()
	{
		// Removing row 0 again and again fires one delete event per article until the list is
		// empty.
		while(this.getRowCount() != 0)
			removeArticle(0);
		BaseDonnees.listeArticles.clear();
	}

	public void reconstruireTableau()
	{
		// Any exception raised while notifying is dropped, and the loop goes on to the next row.
		for(int i = 0; i < BaseDonnees.listeArticles.size();i++)
			try{fireTableRowsInserted(i, i);}
			catch(Exception e){}
	}
	public boolean isCellEditable(int rowIndex, int columnIndex){
		if(columnIndex == 0){
			return false;
		}
		else 
			return true;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// A null value, such as the empty first choice of the gamme combo, leaves the article
		// unchanged.
		if(aValue != null){
			Article article = BaseDonnees.listeArticles.get(rowIndex);
			switch(columnIndex){
			case(1):{
				//on n'a pas vérifié si ça existe.
				article.setDesignation((String)aValue);
				break;
			}
			case(2):
				article.setDelai((Integer)aValue);
				break;
			case(3):
				article.setStock((Integer)aValue);
				break;
			case(4):
				article.setGamme((GammeOperatoire)aValue);
				break;
			}
		}
	}
}

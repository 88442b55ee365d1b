/*
 * Pairs an article with a quantity as one line of a bill of materials. The String constructor
 * looks the article up by reference through GestionArticle.getArticle, while the other stores the
 * given object. toString returns "designation (reference) xquantite" with a trailing newline,
 * which also serves as the label of tree nodes built by Article.convertirArbre.
 */
package model.article;

import controller.GestionArticle;

import java.io.Serializable;

public class Nomenclature implements Serializable {

    private static final long serialVersionUID = 6563291432759688424L;

    private Article article;

    private int quantite;

    public Nomenclature(String art, int quantite) {
        this.article = GestionArticle.getArticle(art);
        this.quantite = quantite;
    }

    public Nomenclature(Article article, int quantite) {
        super();
        this.article = article;
        this.quantite = quantite;
    }

    public int getQuantite() {
        return quantite;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setQuantite(int quantite) {
        this.quantite = quantite;
    }

    public String afficherNomenclature() {
        String infoNomenclature = "";

        infoNomenclature += article.getDesignation() + " ("
                + article.getReference() + ") x" + getQuantite() + "\n";

        return infoNomenclature;

    }

    @Override
    public String toString() {
        return afficherNomenclature();
    }

}

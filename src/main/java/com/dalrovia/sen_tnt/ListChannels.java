package com.dalrovia.sen_tnt;

/** One live channel of the grid: its name and its picture URL. */
public class ListChannels {
    private final String nom;
    private final String picture;

    public ListChannels(String nom, String picture) {
        this.nom = nom;
        this.picture = picture;
    }

    public String getNom() {
        return nom;
    }

    public String getPicture() {
        return picture;
    }
}

/*
 * Builds a fixed playlist of 19 songs, each pairing a display title with the name of a raw audio
 * resource. A new list is built on every call, so one caller can change its list without touching
 * another's. The order of the adds sets each song's index, and that index is what an index-based
 * player steps through with previous and next.
 */
package com.lorriro.artiaudio;

import java.util.ArrayList;

public class SongProvider {
    public ArrayList<Song> getSongs() {
        ArrayList<Song> tmp = new ArrayList<>();
        Song song1 = new Song();
        // Each file name must match a resource in res/raw. PlayScreen finds it with getIdentifier
        // and builds android.resource URIs from it, so renaming one here without renaming the file
        // breaks playback, sharing and setting for that song.
        song1.setFileName("ganeshji");
        song1.setTitle("श्री गणेश जी की आरती");
        tmp.add(song1);
        Song song2 = new Song();
        song2.setFileName("rama");
        song2.setTitle("श्री रामचन्द्रजी की आरती");
        tmp.add(song2);
        Song song3 = new Song();
        song3.setFileName("vishnudev");
        song3.setTitle("श्री विष्णु जी की आरती");
        tmp.add(song3);
        Song song4 = new Song();
        song4.setFileName("hanumanji");
        song4.setTitle("हनुमानजी की आरती ");
        tmp.add(song4);
        Song song5 = new Song();
        song5.setFileName("shivji");
        song5.setTitle("शिवजी की आरती");
        tmp.add(song5);
        Song song6 = new Song();
        song6.setTitle("श्री लक्ष्मी माता की आरती");
        song6.setFileName("laxmimaa");
        tmp.add(song6);
        Song song7 = new Song();
        song7.setFileName("durgamaa");
        song7.setTitle("श्री अम्बा(दुर्गा) माता  की आरती");
        tmp.add(song7);
        Song song8 = new Song();
        song8.setTitle("श्री कृष्ण आरती");
        song8.setFileName("krishna");
        tmp.add(song8);
        Song song9 = new Song();
        song9.setTitle("श्री साईं बाबा जी की आरती");
        song9.setFileName("saibaba");
        tmp.add(song9);
        Song song10 = new Song();
        song10.setTitle("श्री स्वामिनारायण भगवान की आरती ");
        song10.setFileName("swamy");
        tmp.add(song10);
        Song song11 = new Song();
        song11.setTitle("श्री गायत्रीजी की आरती");
        song11.setFileName("gaytrimaa");
        tmp.add(song11);
        Song song12 = new Song();
        song12.setTitle("श्री काली मैया की आरती");
        song12.setFileName("kalimaa");
        tmp.add(song12);
        Song song13 = new Song();
        song13.setTitle("श्री गंगा माता की आरती");
        song13.setFileName("gangamaa");
        tmp.add(song13);
        Song song14 = new Song();
        song14.setTitle("श्री सरस्वती जी की आरती");
        song14.setFileName("sarasvatimaa");
        tmp.add(song14);
        Song song15 = new Song();
        song15.setTitle("श्री सन्तोषी माता जी की आरती");
        song15.setFileName("santoshimaa");
        tmp.add(song15);
        Song song16 = new Song();
        song16.setTitle("श्री सत्यनारायण जी की आरती");
        song16.setFileName("satyanarayanadev");
        tmp.add(song16);
        Song song17 = new Song();
        song17.setTitle("श्री शनिदेव की आरती");
        song17.setFileName("shanidev");
        tmp.add(song17);
        Song song18 = new Song();
        song18.setTitle("श्री भैरव आरती");
        song18.setFileName("bhairavnath");
        tmp.add(song18);
        Song song19 = new Song();
        // ganeshaji is a separate resource from the first entry's ganeshji. The two names differ
        // by one letter, and both files must exist.
        song19.setTitle("श्री गणेश जी की मराठी आरती(सुखकर्ता दुखहर्ता)");
        song19.setFileName("ganeshaji");
        tmp.add(song19);
        return tmp;
    }
}

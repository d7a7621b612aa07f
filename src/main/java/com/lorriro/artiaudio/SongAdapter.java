/*
 * Binds the song list to RecyclerView rows inflated from row_song and launches PlayScreen on a
 * tap. One listener, the adapter itself, is attached to every row as the row is created. So
 * onClick learns which song was tapped by asking the RecyclerView for the row's adapter position,
 * not from anything stored per row.
 */
package com.lorriro.artiaudio;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows each song's title in a row. A tap starts PlayScreen through the context's startActivity
 * with the whole list as "data" and the tapped row's index as "id".
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private final ArrayList<Song> songs;
    private final RecyclerView recyclerView;

    public SongAdapter(Context context, ArrayList<Song> songs, RecyclerView recyclerView) {
        this.context = context;
        this.songs = songs;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.row_song, parent, false);
        row.setOnClickListener(this);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(songs.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onClick(View row) {
        Intent intent = new Intent(context, PlayScreen.class);
        // The ArrayList goes in whole as a Serializable extra, so PlayScreen receives every song
        // and not just the tapped one.
        intent.putExtra("data", songs);
        intent.putExtra("id", recyclerView.getChildAdapterPosition(row));
        context.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View row) {
            super(row);
            // The cast needs row_song's root view to be a TextView; any other root makes it throw
            // ClassCastException.
            title = (TextView) row;
        }
    }
}

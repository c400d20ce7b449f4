/*
 * Binds each OneStoryEntity to an item_one_story row, showing its title resource and its value.
 * The adapter keeps the caller's list itself rather than a copy, so the owner changes that list
 * and notifies the adapter; getItemCount reads the size each time.
 */
package com.ixlalor.account.customization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.OneStoryEntity;

import java.util.List;

/**
 * The OneStory figures, one row each; shows the list it was given, which its owner refills.
 */
class OneStoryAdapter extends RecyclerView.Adapter<OneStoryAdapter.Holder> {
    private final List<OneStoryEntity> entities;

    OneStoryAdapter(List<OneStoryEntity> entities) {
        this.entities = entities;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_story, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OneStoryEntity entity = entities.get(position);
        // setText(int) takes titleId as a string resource id, so it must name an existing string.
        holder.title.setText(entity.getTitleId());
        holder.value.setText(entity.getValue());
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Looks up both TextViews once per inflated row so rebinding reuses them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.one_story_title);
            value = view.findViewById(R.id.one_story_value);
        }
    }
}

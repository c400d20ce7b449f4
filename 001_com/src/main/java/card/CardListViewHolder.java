package card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row drawn as part of a card: its background view and its place in the card (1 top, 2 middle, 3 bottom). */
public class CardListViewHolder extends RecyclerView.ViewHolder {
    public View backgroundView;
    public int cardPosition;

    public CardListViewHolder(View itemView) {
        super(itemView);
        this.backgroundView = itemView;
    }
}

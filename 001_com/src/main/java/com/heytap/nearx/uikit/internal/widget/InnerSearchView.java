/*
 * A search view whose layout supplies a custom text field, a container, and navigation, close and
 * more buttons. Each is looked up once by id right after the superclass constructor and exposed
 * through a getter. The text field wraps every click listener set on it, so that after the given
 * listener runs, a listener registered through setOnSearchViewClickListener is also notified. The
 * shorter constructors go through the mask constructor, which substitutes defaults for the
 * arguments left out.
 */
package com.heytap.nearx.uikit.internal.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearSearchView;

public final class InnerSearchView extends SearchView {
	private final InnerSearchAutoComplete searchSrcTextView;
	private final ViewGroup container;
	private final ImageView navButton;
	private final ImageView closeButton;
	private final ImageView moreButton;

	public static final class InnerSearchAutoComplete extends SearchAutoComplete {
		/**
		 * WrapperListener reads this at click time, so it can be set before or after the click
		 * listener.
		 */
		private NearSearchView.OnSearchViewClickListener onSearchViewClickListener;

		public final NearSearchView.OnSearchViewClickListener getOnSearchViewClickListener() {
			return this.onSearchViewClickListener;
		}

		public final void setOnSearchViewClickListener(NearSearchView.OnSearchViewClickListener onSearchViewClickListener) {
			this.onSearchViewClickListener = onSearchViewClickListener;
		}

		public InnerSearchAutoComplete(Context context) {
			super(context);
		}

		public InnerSearchAutoComplete(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public InnerSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {
			// Returns false without calling the superclass, so this view consumes no key ahead of
			// the input method.
			Intrinsics.checkParameterIsNotNull(event, "event");
			return false;
		}

		@Override
		public void setOnClickListener(final OnClickListener l) {
			// A null listener is wrapped too, so the search view click listener still fires.
			// Because the wrapper is never null, the view is also made clickable.
			super.setOnClickListener((OnClickListener)(new WrapperListener(l)));
		}

		// Runs the given listener, then notifies the search view click listener.
		public final class WrapperListener implements OnClickListener {
			private OnClickListener listener;

			public WrapperListener(OnClickListener listener) {
				this.listener = listener;
			}

			@Override
			public void onClick(View v) {
				OnClickListener innerListener = this.listener;
				if (innerListener != null) {
					innerListener.onClick(v);
				}

				NearSearchView.OnSearchViewClickListener outerListener = InnerSearchAutoComplete.this.getOnSearchViewClickListener();
				if (outerListener != null) {
					outerListener.onSearchViewClick();
				}

			}
		}
	}
	public final ViewGroup getContainer() {
		return this.container;
	}

	public final ImageView getNavButton() {
		return this.navButton;
	}

	public final ImageView getCloseButton() {
		return this.closeButton;
	}

	public final ImageView getMoreButton() {
		return this.moreButton;
	}

	public final AutoCompleteTextView getSearchAutoComplete() {
		return (AutoCompleteTextView)this.searchSrcTextView;
	}

	public final void setOnSearchViewClickListener(final NearSearchView.OnSearchViewClickListener listener) {
		Intrinsics.checkParameterIsNotNull(listener, "listener");
		// This takes effect only for clicks that pass through a WrapperListener, that is, after
		// setOnClickListener has been called on the text field.
		this.searchSrcTextView.setOnSearchViewClickListener(listener);
	}

	public InnerSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = this.findViewById(R.id.search_src_text);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.search_src_text)");
		// The layout's search_src_text view must be an InnerSearchAutoComplete, or this cast
		// throws ClassCastException; a missing id fails the null check just before it.
		this.searchSrcTextView = (InnerSearchAutoComplete)view;
		view = this.findViewById(R.id.container);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.container)");
		this.container = (ViewGroup)view;
		view = this.findViewById(R.id.animated_cancel);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.animated_cancel)");
		this.navButton = (ImageView)view;
		view = this.findViewById(R.id.search_close_btn);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.search_close_btn)");
		this.closeButton = (ImageView)view;
		view = this.findViewById(R.id.more_button);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.more_button)");
		this.moreButton = (ImageView)view;
	}

	// Fills in defaults for the arguments whose bits are set in mask.
	public InnerSearchView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		// Mask value 2 replaces attrs with null and value 4 replaces defStyleAttr with
		// searchViewStyle. For example, mask 6 sets both, so InnerSearchView(context) gets no
		// attributes and the theme's search view style.
		this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs,
				(mask & 4) != 0 ? R.attr.searchViewStyle : defStyleAttr);
	}

	public InnerSearchView(Context context) {
		this(context, null, 0, 6, null);
	}

	public InnerSearchView(Context context, AttributeSet attrs) {
		// Mask 4 keeps the given attrs and substitutes only the default style attribute.
		this(context, attrs, 0, 4, null);
	}

}

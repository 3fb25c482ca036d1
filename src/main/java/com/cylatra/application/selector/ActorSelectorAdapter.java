/*
 * Builds and binds a settings list in which each catalog option becomes a title row, a separator,
 * an optional fine-print row and one tile per state. By option key, a tile is an image, a
 * height-animated image, an image with a sound label, or a text field. loadCatalog writes each
 * row's view type into itemTypes. onBindViewHolder maps a row back to its option through
 * positionToIndex and to its tile index through offsetOf. Tapping an image tile stores that index
 * as the option's value in settings and redraws the old and new tiles plus rows of linked options;
 * text rows write each edit straight to settings.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.application.preview.PreviewCache;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.ActorDetails;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;
import com.cylatra.tools.analytics.AnalyticsEvents;

import java.util.ArrayList;

public class ActorSelectorAdapter extends BaseSelectorAdapter {

    public ActorSelectorAdapter(Context context, OptionsRegistry settings) {
        super(context, settings);
    }

    @Override
    public void loadCatalog(SelectorGroup catalog) {
        // Kept so itemAt, offsetOf and the tap handlers can look options up later; reload in the
        // base class passes it back in.
        this.catalog = catalog;

        // per option: title, separator, optional fine print, then one row per state
        // (3 image, 4 height, 5 image with text, 6 edit text)
        itemTypes = new ArrayList<>();
        for (SelectorOption option : catalog.getOptions()) {
            itemTypes.add(0);
            itemTypes.add(1);
            String key = option.getKey();

            if (option.getNote() != null)
                itemTypes.add(2);

            // The tile count comes from OptionsStore's global settings, not the settings given to
            // the constructor, so an option whose state is 0 gets only its header rows.
            for (int i = 0; i < OptionsStore.getSettings().getState(key); i++) {
                if (key.equals("yourname_text") || key.equals("emoji_items")) itemTypes.add(6);
                else if (key.equals("magictouch_sound")) itemTypes.add(5);
                else if (key.equals("background_style")) itemTypes.add(4);
                else itemTypes.add(3);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Types 0, 1 and 2 go to the base class, which returns a null holder for any type it does
        // not know either.
        switch (viewType) {
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor, parent, false);
                holder = new ImageHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_edittext, parent, false);
                holder = new EditHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_withtext, parent, false);
                holder = new TextHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_actor_height, parent, false);
                holder = new HeightHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The adapter position is used rather than the argument, so the binders and the click
        // handlers they create agree on the row; a row at -1 or outside itemTypes is left unbound.
        int holderPosition = holder.getAdapterPosition();

        if (itemTypes == null || holderPosition < 0 || holderPosition >= itemTypes.size() ||
                itemTypes.get(holderPosition) == null) return;

        // Subclasses are tested before their parents: FinePrintHolder is a TitleHolder, and
        // HeightHolder and TextHolder are ImageHolders. Header rows look up their option at
        // position + 1 because positionToIndex counts only titles strictly before a row; for the
        // title at row 0, positionToIndex(0) is -1 while positionToIndex(1) is 0.
        if (holder instanceof SeparatorHolder)
            bindSeparator((SeparatorHolder) holder);
        else if (holder instanceof FinePrintHolder)
            bindFinePrint((FinePrintHolder) holder, itemAt(holderPosition + 1).getNote());
        else if (holder instanceof TitleHolder)
            bindTitle((TitleHolder) holder, itemAt(holderPosition + 1).getDescription());
        else if (holder instanceof EditHolder)
            bindEdit((EditHolder) holder);
        else if (holder instanceof HeightHolder)
            bindHeight((HeightHolder) holder);
        else if (holder instanceof TextHolder)
            bindText((TextHolder) holder);
        else if (holder instanceof ImageHolder)
            bindImage((ImageHolder) holder);
    }

    private void bindFinePrint(FinePrintHolder holder, String data) {
        bindTitle(holder, data);
    }

    protected void bindEdit(final EditHolder viewHolder) {
        final SelectorOption option = itemAt(viewHolder.getAdapterPosition());

        // The watcher of an earlier bind of this row goes first, so neither setText nor typing
        // reaches the option that row showed before.
        viewHolder.edit.removeTextChangedListener(viewHolder.watcher);
        // The stored value is cast to String, so a text option must hold a String in settings.
        viewHolder.edit.setText((String) settings.getValue(option.getKey()));

        viewHolder.edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (view == viewHolder.edit && !hasFocus) {
                InputMethodManager imm = (InputMethodManager) viewHolder.edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Falls back to black without a context; one color serves text, hint and selection
        // highlight.
        int textColor = Color.BLACK;
        if (context != null) {
            textColor = context.getResources().getColor(AppResources.ColorRes.edittext_text_color_selected);
        }
        viewHolder.edit.setTextColor(textColor);
        viewHolder.edit.setHintTextColor(textColor);
        viewHolder.edit.setHighlightColor(textColor);


        // Stored on the holder so the next bind can remove it; each change writes the full current
        // text under the option's key and asks for focus again.
        viewHolder.edit.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                settings.setValue(option.getKey(), s.toString());
                viewHolder.edit.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Scrolls only once attachRecyclerView has supplied a list, then focuses the field and
        // posts the keyboard request 100 ms later instead of making it at once.
        viewHolder.edit.setOnClickListener(v -> {
            AnalyticsEvents.customizeItemClick(option.getKey());

            if (recyclerView != null)
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);

            viewHolder.edit.requestFocus();

            final InputMethodManager imm = (InputMethodManager) viewHolder.edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) viewHolder.edit.postDelayed(() -> imm.showSoftInput(viewHolder.edit, InputMethodManager.SHOW_IMPLICIT), 100);
        });

        viewHolder.edit.setEnabled(true);
        viewHolder.edit.setFocusableInTouchMode(true);
        viewHolder.edit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    protected void bindImage(final ImageHolder viewHolder) {
        // offset is this tile's index among its option's state rows, the same number a tap stores
        // in settings.
        final int holderPosition = viewHolder.getAdapterPosition();

        final SelectorOption option = itemAt(holderPosition);
        final int offset = offsetOf(option, holderPosition);

        Object value = settings.getValue(option.getKey());
        // A missing or non-Integer value counts as index 0 here, so the first tile shows as
        // selected until a choice is stored.
        final int currentIndex = value != null && value instanceof Integer ? (int) value : 0;
        if (offset == currentIndex)
            AppUtils.highlight(viewHolder.imageView);
        else
            AppUtils.unhighlight(viewHolder.imageView);
        viewHolder.imageView.setSelected(offset == currentIndex);

        PreviewCache.loadPreview(context, option.getKey(), viewHolder.imageView, offset, -1, settings);

        viewHolder.imageView.setOnClickListener(v -> {
            AnalyticsEvents.customizeItemClick(option.getKey());

            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // rows of this option and of linked options that must be redrawn
            ArrayList<Integer> updateIndexes = new ArrayList<>();
            // Only options with dependencies redraw more than two tiles: cached previews for the
            // key and its dependencies are cleared, then rows are listed for this option (count
            // from the dependency details) and for each linked option (count from its state in
            // settings), each starting after that option's header rows.
            ActorDetails actorDependencies = settings.getDependencies(option.getKey());
            if (actorDependencies != null) {
                PreviewCache.clearCacheWithDependencies(option.getKey(), settings);
                int optionOffset = catalog.getOptionOffset(option.getKey());
                int headerRows = option.getHeaderRows();
                for (int i = 0; i < actorDependencies.getCount(); i++) {
                    updateIndexes.add(optionOffset + headerRows + i);
                }

                for (String link : actorDependencies.getNames()) {
                    // headerRows keeps its previous value when no catalog option has the linked
                    // key.
                    optionOffset = catalog.getOptionOffset(link);
                    for (SelectorOption linked : catalog.getOptions())
                        if (link.equals(linked.getKey()))
                            headerRows = linked.getHeaderRows();
                    for (int i = 0; i < settings.getState(link); i++) {
                        updateIndexes.add(optionOffset + headerRows + i);
                    }
                }
            }

            Object previousValue = settings.getValue(option.getKey());
            // With no stored Integer the previous index is -1, unlike the 0 used for highlighting.
            int lastOffset = previousValue != null && previousValue instanceof Integer ? (int) previousValue : -1;
            settings.setValue(option.getKey(), offset);

            // A tile's row is option offset plus header rows plus index: with offset 10, 2 header
            // rows, previous index 1 and tapped index 3, rows 13 and 15 refresh; a previous index
            // of -1 refreshes the last header row.
            int basicOffset = catalog.getOptionOffset(option.getKey()) + option.getHeaderRows();
            notifyItemChanged(lastOffset + basicOffset);
            notifyItemChanged(offset + basicOffset);

            Log.d("TAG", "items pressed " + lastOffset + " - " + offset + " - " + basicOffset);
            for (int i = 0; i < updateIndexes.size(); i++) {
                notifyItemChanged(updateIndexes.get(i));
            }

            // Runs after the new index is stored, so the callback sees it in settings.
            if (option.getTapCallback() != null) {
                option.getTapCallback().onIndexSelected(offset);
            }
        });

        // Without a hold callback, false leaves the long press unconsumed.
        viewHolder.imageView.setOnLongClickListener(v -> {
            viewHolder.imageView.requestFocus();
            if (option.getHoldCallback() != null) {
                option.getHoldCallback().onIndexSelected(offset);
                return true;
            }
            return false;
        });
    }

    /**
     * bindImage sets highlight, preview and listeners first; then the chosen tile expands and the
     * rest collapse, using the same index-0 default.
     */
    protected void bindHeight(HeightHolder holder) {
        bindImage(holder);
        final int holderPosition = holder.getAdapterPosition();

        SelectorOption option = itemAt(holderPosition);
        int offset = offsetOf(option, holderPosition);

        Object value = settings.getValue(option.getKey());
        int currentIndex = value != null && value instanceof Integer ? (int) value : 0;
        if (offset == currentIndex) {
            AppUtils.expand(holder.imageView);
        } else
            AppUtils.collapse(holder.imageView);

    }

    /**
     * Adds this tile's sound label on top of the shared image binding.
     */
    protected void bindText(TextHolder holder) {
        bindImage(holder);
        final int holderPosition = holder.getAdapterPosition();

        SelectorOption option = itemAt(holderPosition);
        int offset = offsetOf(option, holderPosition);

        holder.textView.setTypeface(AppUtils.getTypeface(context));
        holder.textView.setText(PreviewCache.getSoundLabel(context, option.getKey(), offset));
    }

    public SelectorOption itemAt(int position) {
        int index = positionToIndex(position);
        return catalog.getOption(index);
    }

    // counts the title rows before the position; each title starts a new option
    public int positionToIndex(int position) {
        // With types [0,1,3,3,0,1,2,3], row 6 has titles at 0 and 4 before it, so 2 - 1 = 1, the
        // second option; a row before any title gives -1.
        int index = 0;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (i < position) {
                if (itemTypes.get(i) == 0) index++;
            } else {
                break;
            }
        }
        return index - 1;
    }

    /**
     * With option offset 10 and 2 header rows, row 13 is tile 1; this holds when getOptionOffset
     * gives the option's title row and getHeaderRows the header rows loadCatalog laid out.
     */
    public int offsetOf(SelectorOption option, int position) {
        int optionOffset = catalog.getOptionOffset(option.getKey());
        return position - (optionOffset + option.getHeaderRows());
    }

    /**
     * Used for type 3 and as the parent of the height and text tiles, so bindImage works on all
     * three through imageView.
     */
    private static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(AppResources.IdRes.image);
        }
    }

    private static class TextHolder extends ImageHolder {

        public TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(AppResources.IdRes.text);
        }
    }

    private static class EditHolder extends RecyclerView.ViewHolder {

        public EditText edit;
        /**
         * Set by each bindEdit so the next bind of this recycled row can detach it.
         */
        public TextWatcher watcher;

        public EditHolder(View itemView) {
            super(itemView);
            edit = itemView.findViewById(AppResources.IdRes.edit);
        }
    }

    /**
     * Adds no views; the separate type lets onBindViewHolder send type 4 rows to bindHeight.
     */
    private static class HeightHolder extends ImageHolder {

        public HeightHolder(View itemView) {
            super(itemView);
        }
    }
}

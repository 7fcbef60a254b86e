/*
 * Binds a list of attachments to RecyclerView rows. An item whose id is -1 shows only the add
 * tile; other items show a name and a thumbnail. Thumbnails come from Picasso for video mime types
 * and from Glide for images and other files, and rows missing a mime type or path have their loads
 * cancelled and the icon cleared. The constructor picks one of three callback interfaces, and the
 * holder's click handler tries them in a fixed order, so only the first non-null one hears an
 * event. A long press stores selectedPosition and redraws every row so that row shows its delete
 * view.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Attachment;

import java.util.ArrayList;

public class AttachmentAdapter2
        extends RecyclerView.Adapter<AttachmentAdapter2.AttachmentViewHolder> {

    /**
     * Held by reference, so removeItem and setAttachmentsTrimmed change the caller's list too.
     */
    public ArrayList<Attachment> attachments;
    public AttachmentCallback attachmentCallback;
    public IndexedCallback indexedCallback;
    public ClickCallback clickCallback;
    /**
     * Set only by the IndexedCallback constructor and passed unchanged with each indexed event, so
     * the receiver knows which parent the event belongs to.
     */
    public int parentPosition;
    /**
     * A value of -1 means no row shows its delete view; otherwise it is compared with each
     * holder's adapter position during binding.
     */
    public int selectedPosition = -1;

    /**
     * With this callback, a delete reports the position, but taps on the add tile or the row call
     * onAddClicked with no position.
     */
    public AttachmentAdapter2(ArrayList<Attachment> attachments, AttachmentCallback callback) {
        this.attachments = attachments;
        this.attachmentCallback = callback;
    }

    public AttachmentAdapter2(ArrayList<Attachment> attachments, IndexedCallback callback, int parentPosition) {
        this.attachments = attachments;
        this.indexedCallback = callback;
        this.parentPosition = parentPosition;
    }

    /**
     * With this callback, both delete and row taps carry the adapter position.
     */
    public AttachmentAdapter2(ArrayList<Attachment> attachments, ClickCallback callback) {
        this.attachments = attachments;
        this.clickCallback = callback;
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_item, parent, false);

        return new AttachmentViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder,
                                 int position) {
        Attachment model = attachments.get(holder.getAdapterPosition());
        // A -1 id marks the placeholder entry: only attachmentView is shown, and tapping it fires
        // the add, parent or item callback.
        if (model.getAttachmentId() == -1) {
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.attachmentView.setVisibility(View.VISIBLE);
        } else {
            // Default state for a real item, which the selection check below may override.
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.attachmentView.setVisibility(View.INVISIBLE);
            holder.nameView.setText(model.getAttachmentName());
            // For example, after a long press on row 2, selectedPosition is 2, so row 2 shows only
            // deleteView while the other rows show their content.
            if (selectedPosition == holder.getAdapterPosition()) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.INVISIBLE);
                holder.attachmentView.setVisibility(View.INVISIBLE);
            }
            String mime = model.getAttachmentMime();
            String path = model.getAttachmentPath();
            // A thumbnail is loaded only when both the mime type and the path are present.
            if (AppUtils.isNotEmpty(mime) && AppUtils.isNotEmpty(path)) {
                // This is a substring match, so "video/mp4" takes this branch. It is tested before
                // "image".
                if (model.getAttachmentMime().contains("video")) {
                    // overlayView is made visible only in this video branch; every other branch
                    // hides it.
                    holder.overlayView.setVisibility(View.VISIBLE);
                    RequestCreator request = Picasso
                            .with(holder.iconView.getContext())
                            .load("video://" + model.getAttachmentPath());
                    request.noFade();
                    // fit() sizes the image to the ImageView's bounds, and centerInside keeps the
                    // whole frame visible.
                    request.fit();
                    request.centerInside();
                    request.into(holder.iconView);
                } else if (model.getAttachmentMime().contains("image")) {
                    holder.overlayView.setVisibility(View.INVISIBLE);
                    Glide.with(holder.iconView.getContext())
                            .load("file://" + model.getAttachmentPath())
                            .into(holder.iconView);
                } else {

                    // Any other mime type gets the generic file icon, with the placeholder
                    // drawable used while loading and on error.
                    holder.overlayView.setVisibility(View.INVISIBLE);
                    if (AppUtils.isNotEmpty(model.getAttachmentPath())) {
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_placeholder);

                        if (AppUtils.isNotEmpty(model.getAttachmentMime())) {
                            Glide.with(holder.iconView.getContext())
                                    .load(R.drawable.ic_file)
                                    .apply(options)
                                    .into(holder.iconView);
                        }
                    } else {
                        holder.overlayView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Both libraries' pending requests are cancelled, because a recycled holder may
                // still have a load in flight that would later draw an old thumbnail into this
                // row.
                holder.overlayView.setVisibility(View.INVISIBLE);
                Glide.with(holder.iconView.getContext()).clear(holder.iconView);
                Picasso.with(holder.iconView.getContext()).cancelRequest(holder.iconView);
                holder.iconView.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any -1 placeholder entry in the list.
        return attachments.size();
    }

    /**
     * Removes the last element of the passed list before storing it. An empty list makes
     * remove(-1) throw IndexOutOfBoundsException.
     */
    public void setAttachmentsTrimmed(ArrayList<Attachment> attachments) {

        attachments.remove(attachments.size() - 1);
        this.attachments = attachments;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setAttachmentsRemovingAt(ArrayList<Attachment> attachments, int position) {

        // Removes the entry only when position is the last index. For example, with size 4,
        // position 3 is removed, but position 1 leaves the list as it is.
        if (attachments.size() == position + 1) {
            attachments.remove(position);
        }
        this.attachments = attachments;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setAttachments(ArrayList<Attachment> attachments) {

        this.attachments = attachments;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Removes nothing itself and only signals a removal at position, so the list passed in is
     * expected to already lack that item.
     */
    public void setAttachmentsAndRemoveAt(ArrayList<Attachment> attachments, int position) {

        this.attachments = attachments;
        this.selectedPosition = -1;
        notifyItemRemoved(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the shared list and animates just that row. selectedPosition is not
     * reset.
     */
    public void removeItem(int position) {

        attachments.remove(position);
        notifyItemRemoved(position);
    }

    public class AttachmentViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public TextView nameView;
        public ImageView iconView;
        public View deleteView;
        public View contentView;
        public ImageView overlayView;
        public View attachmentView;

        public AttachmentViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_attachment_name);
            iconView = view.findViewById(R.id.iv_attachment_icon);
            deleteView = view.findViewById(R.id.rl_delete);
            contentView = view.findViewById(R.id.ll_item);
            overlayView = view.findViewById(R.id.iv_attachment_overlay);
            attachmentView = view.findViewById(R.id.rl_attachment);

            // Only rl_item and deleteView get long-click listeners. The root view gets a click
            // listener as well.
            deleteView.setOnClickListener(this);
            attachmentView.setOnClickListener(this);
            view.findViewById(R.id.rl_item).setOnClickListener(this);
            view.setOnClickListener(this);
            view.findViewById(R.id.rl_item).setOnLongClickListener(this);
            deleteView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // Each branch tries the callbacks in the same order: attachment, then indexed,
                // then click.
                case R.id.rl_delete:
                    if (attachmentCallback != null) {
                        attachmentCallback.onDeleteClicked(getAdapterPosition());
                    } else if (indexedCallback != null) {
                        indexedCallback.onChildDeleted(parentPosition, getAdapterPosition());
                    } else if (clickCallback != null) {
                        clickCallback.onDeleteClicked(getAdapterPosition());
                    }
                    break;
                // The add tile and the row share one handler. AttachmentCallback mode passes no
                // position, and indexed mode passes only the parent position.
                case R.id.rl_attachment:
                case R.id.rl_item:
                    if (attachmentCallback != null) {
                        attachmentCallback.onAddClicked();
                    } else if (indexedCallback != null) {
                        indexedCallback.onParentClicked(parentPosition);
                    } else if (clickCallback != null) {
                        clickCallback.onItemClicked(getAdapterPosition());
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // A long press on the delete view clears the selection, and one on the row selects it.
            // A full redraw is needed so the previously selected row goes back to its content
            // view.
            switch (v.getId()) {
                case R.id.rl_delete:
                    selectedPosition = -1;
                    notifyDataSetChanged();
                    break;

                case R.id.rl_item:
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
            }

            // Returning true consumes the long press, so no click is dispatched after it.
            return true;
        }
    }

    public interface AttachmentCallback {
        void onAddClicked();

        void onDeleteClicked(int position);
    }

    public interface ClickCallback {
        void onItemClicked(int position);

        void onDeleteClicked(int position);
    }

    public interface IndexedCallback {
        void onParentClicked(int parentPosition);

        void onChildDeleted(int parentPosition, int childPosition);
    }
}

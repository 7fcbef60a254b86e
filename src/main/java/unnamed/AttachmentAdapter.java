/*
 * Shows a horizontal strip of image attachments in a RecyclerView, where an item flagged as the
 * add-image slot keeps the layout's default picture and the others load their local file with
 * Picasso. Each row's view holder handles its own gestures. A long press on an image reveals a
 * remove cross, and a long press on the cross hides it. A tap on the visible cross reports its
 * position through AttachmentListener. A tap on the image is reported only for the last row. The
 * adapter never edits its list itself, so the listener must change it and call setAttachments or
 * notify.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Attachment;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
    public AttachmentListener attachmentListener;
    /**
     * Rows are bound straight from this list by position. The constructor and setAttachments
     * replace it, so this initial empty list is only used if neither supplies one.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();

    public interface AttachmentListener {
        void onAttachmentClicked(int position);

        void onAttachmentRemoved(int position);
    }

    /**
     * Keeps the caller's list by reference, so later edits by the caller appear after the next
     * notify.
     */
    public AttachmentAdapter(ArrayList<Attachment> attachments, AttachmentListener attachmentListener) {
        this.attachments = attachments;
        this.attachmentListener = attachmentListener;
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ImageView removeButton;
        /**
         * The image the inflated layout shows before any load. The add-image slot puts it back
         * once its pending Picasso request is cancelled.
         */
        private Drawable layoutDrawable;

        public AttachmentViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_original_image);
            this.removeButton = (ImageView) view.findViewById(R.id.iv_cross);
            // Read here, before onBindViewHolder has loaded anything into the view, so this is the
            // layout's own drawable.
            this.layoutDrawable = this.imageView.getDrawable();
            this.imageView.setOnClickListener(this);
            this.removeButton.setOnClickListener(this);
            // A long press on an attached image reveals its remove button.
            this.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // The add-image slot never shows a remove button. Failures are
                        // only logged, and the press is still consumed.
                        if (AttachmentViewHolder.this.removeButton.getVisibility() == View.GONE && !AttachmentAdapter.this.attachments.get(AttachmentViewHolder.this.getAdapterPosition()).isAddImage()) {
                            AttachmentViewHolder.this.removeButton.setVisibility(View.VISIBLE);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            });
            // A long press on a visible cross hides it again without removing anything.
            this.removeButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        if (AttachmentViewHolder.this.removeButton.getVisibility() == View.VISIBLE) {
                            AttachmentViewHolder.this.removeButton.setVisibility(View.GONE);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cross:
                    try {
                        // A tap counts only while the cross is showing. The cross is hidden first,
                        // and then the listener gets the current adapter position.
                        if (this.removeButton.getVisibility() == View.VISIBLE) {
                            this.removeButton.setVisibility(View.GONE);
                            AttachmentAdapter.this.attachmentListener.onAttachmentRemoved(getAdapterPosition());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case R.id.iv_original_image:
                    // Only the last item (the add-image slot) reacts to a tap.
                    try {
                        if (getAdapterPosition() == AttachmentAdapter.this.attachments.size() - 1) {
                            AttachmentAdapter.this.attachmentListener.onAttachmentClicked(getAdapterPosition());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    /**
     * Shows the given list from now on and redraws.
     */
    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gts_multiple_attachment_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, int position) {
        Attachment attachment = this.attachments.get(position);
        if (!attachment.isAddImage()) {
            // Attachment paths are local file paths, so they get the file scheme prefix before
            // Picasso loads them.
            Picasso.with(attachmentViewHolder.imageView.getContext()).load("file://" + attachment.getAttachmentPath()).into(attachmentViewHolder.imageView);
        } else {
            attachmentViewHolder.removeButton.setVisibility(View.GONE);
            // A recycled holder may still have a file load in flight, and cancelling it stops that
            // load from overwriting the restored default drawable.
            Picasso.with(attachmentViewHolder.imageView.getContext()).cancelRequest(attachmentViewHolder.imageView);
            attachmentViewHolder.imageView.setImageDrawable(attachmentViewHolder.layoutDrawable);
        }
    }
}

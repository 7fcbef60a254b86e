package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Attachment;

import java.util.ArrayList;

/**
 * Thumbnails of a GTS entry's physical copies. A copy with status 0 (stored on the device but not
 * uploaded) shows an upload icon; tapping a thumbnail reports its attachment to the listener.
 */
public class PhysicalCopyAdapter extends RecyclerView.Adapter<PhysicalCopyAdapter.CopyViewHolder> {

    public ArrayList<Attachment> attachments;
    public PhysicalCopyListener listener;

    public PhysicalCopyAdapter(ArrayList<Attachment> attachments, PhysicalCopyListener listener) {
        this.attachments = attachments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.physical_copy_item_layout, parent, false);
        return new CopyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CopyViewHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        // Server copies hold a URL and local ones a file path; Glide loads either.
        Glide.with(holder.copyImage.getContext()).load(attachment.getAttachmentPath()).into(holder.copyImage);
        holder.uploadIcon.setVisibility(attachment.getStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public class CopyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView copyImage;
        public ImageView uploadIcon;

        public CopyViewHolder(View itemView) {
            super(itemView);
            copyImage = itemView.findViewById(R.id.iv_physical_copy);
            uploadIcon = itemView.findViewById(R.id.iv_upload);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onAttachmentClicked(attachments.get(position));
            }
        }
    }

    public interface PhysicalCopyListener {
        void onAttachmentClicked(Attachment attachment);
    }
}

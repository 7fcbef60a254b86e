package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommentsModel;

import java.util.ArrayList;

/**
 * Comment thread of a ticket: sender, text, date and the attached image when there is one.
 */
public class TicketCommentAdapter extends RecyclerView.Adapter<TicketCommentAdapter.CommentViewHolder> {

    public ArrayList<CommentsModel> comments;

    /**
     * Keeps the caller's list itself; the caller adds comments to it and calls refresh.
     */
    public TicketCommentAdapter(ArrayList<CommentsModel> comments) {
        this.comments = comments;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_comment_item_layout, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentsModel comment = comments.get(position);
        holder.senderView.setText(comment.getDepartment_name());
        holder.commentView.setText(comment.getComment());
        holder.dateView.setText(comment.getCreated_date());
        if (AppUtils.isNotEmpty(comment.getComment_doc())) {
            holder.docImage.setVisibility(View.VISIBLE);
            Glide.with(holder.docImage.getContext()).load(comment.getComment_doc()).into(holder.docImage);
        } else {
            holder.docImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView senderView, commentView, dateView;
        public ImageView docImage;

        public CommentViewHolder(View itemView) {
            super(itemView);
            senderView = itemView.findViewById(R.id.tv_sender);
            commentView = itemView.findViewById(R.id.tv_comment);
            dateView = itemView.findViewById(R.id.tv_date);
            docImage = itemView.findViewById(R.id.iv_comment_doc);
        }
    }
}

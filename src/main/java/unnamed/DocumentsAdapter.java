package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.DocumentsModel;

import java.util.ArrayList;

/**
 * Document rows of a client registration: the chosen document type, a button to attach the file
 * while the row asks for one, the attached file's name, and a remove icon. Taps go to the Listener
 * with the row's position.
 */
public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder> {
    public ArrayList<DocumentsModel> documents;
    public Listener listener;

    public interface Listener {
        void removeDocument(int position);

        void openDocumentTypeSelector(int position);

        void openPicker(int position);
    }

    public DocumentsAdapter(ArrayList<DocumentsModel> documents, Listener listener) {
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item_layout, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        DocumentsModel document = documents.get(position);
        holder.docTypeView.setText(document.getDoc_type());
        holder.attachButton.setVisibility(document.isShowAttachmentButton() ? View.VISIBLE : View.GONE);
        if (document.getAttachment() != null) {
            holder.attachmentNameView.setText(document.getAttachment().getAttachmentName());
            holder.attachmentNameView.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentNameView.setText(null);
            holder.attachmentNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return documents != null ? documents.size() : 0;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void setDocuments(ArrayList<DocumentsModel> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView docTypeView;
        public TextView attachButton;
        public TextView attachmentNameView;
        public ImageView deleteButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            docTypeView = itemView.findViewById(R.id.tv_doc_type);
            attachButton = itemView.findViewById(R.id.tv_attach_document);
            attachmentNameView = itemView.findViewById(R.id.tv_attachment_name);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            docTypeView.setOnClickListener(this);
            attachButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_doc_type) {
                listener.openDocumentTypeSelector(position);
            } else if (id == R.id.tv_attach_document) {
                listener.openPicker(position);
            } else if (id == R.id.iv_delete) {
                listener.removeDocument(position);
            }
        }
    }
}

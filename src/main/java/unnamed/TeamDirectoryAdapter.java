package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryModel;

import java.util.ArrayList;

/**
 * Employee rows of the team directory. A tap reports the row's position and employee.
 */
public class TeamDirectoryAdapter extends RecyclerView.Adapter<TeamDirectoryAdapter.EmployeeViewHolder> {

    public ArrayList<TeamDirectoryModel> items;
    public OnItemClickListener listener;

    public TeamDirectoryAdapter(ArrayList<TeamDirectoryModel> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_directory_item_layout, parent, false);
        return new EmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeViewHolder holder, int position) {
        TeamDirectoryModel employee = items.get(position);
        holder.nameView.setText(employee.getEmpName());
        holder.designationView.setText(employee.getEmpDesignationName());
        holder.departmentView.setText(employee.getEmpDepttName());
        holder.branchView.setText(employee.getEmpBranchName());
        holder.mobileView.setText(employee.getEmpMobile());
    }

    @Override
    public int getItemCount() {
        return getListSize();
    }

    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the rows, e.g. with the first page of a new search.
     */
    public void setItems(ArrayList<TeamDirectoryModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds a further page after the current rows.
     */
    public void appendItems(ArrayList<TeamDirectoryModel> page) {
        if (items == null) {
            items = new ArrayList<>();
        }
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, designationView, departmentView, branchView, mobileView;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_emp_name);
            designationView = itemView.findViewById(R.id.tv_emp_designation);
            departmentView = itemView.findViewById(R.id.tv_emp_department);
            branchView = itemView.findViewById(R.id.tv_emp_branch);
            mobileView = itemView.findViewById(R.id.tv_emp_mobile);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, items.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TeamDirectoryModel item);
    }
}

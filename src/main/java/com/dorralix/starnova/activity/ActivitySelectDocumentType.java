/*
 * Shows the document types passed in the "doc_data" extra as a vertical list, narrows the list
 * through the adapter's filter as the user types, and returns the tapped entry as the
 * "doc_model_data" result with RESULT_OK.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.DocListAdapter;

public class ActivitySelectDocumentType extends BaseActivity2 implements DocListAdapter.DocSelectListener {

    /**
     * Filled only from the "doc_data" extra; this activity never edits it.
     */
    public ArrayList<DocModel> documents;
    public RecyclerView documentList;
    public DocListAdapter adapter;
    public EditTextPlus searchView;

    @Override
    public void onClick(View view) {
        // The navigation icon closes the screen without setting a result, so the caller gets
        // RESULT_CANCELED.
        if (view.getId() == R.id.iv_navigation) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doc_layout);
        documentList = (RecyclerView)findView(R.id.rv_docs);
        searchView = (EditTextPlus)findView(R.id.et_search_doc);
        findView(R.id.iv_navigation).setOnClickListener(this);
        documents = getIntent().getParcelableArrayListExtra("doc_data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        documentList.setLayoutManager(linearLayoutManager);
        adapter = new DocListAdapter(documents, this);
        documentList.setAdapter(adapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change filters again with the trimmed text, so "  pan " and "pan"
                // filter the same way; how entries match is up to the adapter.
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDocSelected(DocModel documentModel) {
        Intent intent = new Intent();
        intent.putExtra("doc_model_data", documentModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}

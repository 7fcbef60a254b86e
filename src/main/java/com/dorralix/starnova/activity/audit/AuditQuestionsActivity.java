/*
 * Shows a list of audit questions, passed in through the launching intent, as one fragment per
 * page in a pager the user cannot swipe. The intent also supplies an operation employee, a
 * supervisor employee and coordinates, which are copied onto each question when the pager is
 * built. Pages advance only through advanceOrComplete. A page-change listener records the selected
 * page so that activity results can be sent on to that page's fragment.
 */
package com.dorralix.starnova.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.AuditQuestionsModel;
import com.dorralix.starnova.model.EmployeModel;
import com.dorralix.starnova.views.NonSwipeableViewPager;

import java.util.ArrayList;

import unnamed.AuditActionFragment;
import unnamed.BaseActivity2;
import unnamed.MessageDialog2;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class AuditQuestionsActivity extends BaseActivity2 {

    public ArrayList<AuditQuestionsModel> auditQuestions;
    public NonSwipeableViewPager viewPager;
    public double latitude;
    public double longitude;
    public EmployeModel operationEmp;
    public EmployeModel supervisorEmp;

    /**
     * currentPage is set by the page listener and picks the fragment that receives activity
     * results. pageIndex is the counter that advanceOrComplete increments; both start at 0.
     */
    public int currentPage=0;
    public int pageIndex;

    // Moves to the next question page, or shows the completion dialog on the last one.
    public void advanceOrComplete(){
        // With 3 questions, pageIndex 0 moves to page 1 and 1 moves to page 2. At 2, which equals
        // size-1, the completion dialog is shown instead. An empty list or a null pager also leads
        // straight to the dialog.
        if(auditQuestions.size()>pageIndex && viewPager!=null && auditQuestions.size()-1 != pageIndex){
            viewPager.setCurrentItem(++pageIndex);
        }else{
            try {
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitle("Success");
                dialog.setMessage("Field Visit Report Complete (FVR)");
                dialog.setListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        // Finishes the activity first and then dismisses the dialog that triggered
                        // the action.
                        AuditQuestionsActivity.this.finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds one fragment per question in list order. If the list is null, no adapter is set and
     * the pager stays empty.
     */
    public final void populateViewPager(ViewPager viewPager, ArrayList<AuditQuestionsModel> auditQuestions) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (auditQuestions != null) {
            for (int i = 0; i < auditQuestions.size(); i++) {

                AuditQuestionsModel question = auditQuestions.get(i);
                // Employee ids and coordinates are stamped onto the question only when both
                // employees are present. Otherwise the question keeps whatever values it arrived
                // with.
                if(operationEmp!=null && supervisorEmp!=null){
                    question.setOperation_emp_id(operationEmp.getEmp_id());
                    question.setFk_supervisor_id(supervisorEmp.getEmp_id());
                    question.setLattitute(latitude);
                    question.setLongitute(longitude);
                }
                // Only the final question's fragment gets true, marking it as the last page.
                if(i==auditQuestions.size()-1){
                    adapter.addFragment(AuditActionFragment.newInstance(question,true));
                }else {
                    adapter.addFragment(AuditActionFragment.newInstance(question,false));
                }
            }
            viewPager.setAdapter(adapter);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Asks the pager's adapter for the fragment at currentPage. If that fails, the
            // exception is printed and the result is not forwarded.
            Fragment childFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentPage);
            childFragment.onActivityResult(requestCode, resultCode, data);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_navigation:{
                onBackPressed();
                break;
            }
    }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit_questions_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            // If reading an extra throws, the exception is printed and the remaining fields keep
            // their defaults, null or 0. Missing coordinates default to 0.
            this.auditQuestions =   getIntent().getParcelableArrayListExtra("audit_data");
            this.operationEmp = getIntent().getParcelableExtra("emp_operation_data");
            this.supervisorEmp = getIntent().getParcelableExtra("emp_supervisor_data");
            this.latitude = getIntent().getDoubleExtra("lat",0);
            this.longitude = getIntent().getDoubleExtra("long",0);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        viewPager = (NonSwipeableViewPager) findView(R.id.viewpager);
        // The pager is filled before the listener is attached, so currentPage stays 0 until the
        // user reaches another page.
        populateViewPager(viewPager,auditQuestions);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps onActivityResult pointed at the fragment currently on screen.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}

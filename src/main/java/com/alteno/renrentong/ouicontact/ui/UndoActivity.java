/*
 * Shows sample review tasks in three tabbed lists: all tasks, pending ones and processed ones.
 * Each list has its own adapter, and a radio group decides which list is visible. Tapping the
 * button on a pending row opens an approval dialog. Confirming the dialog sets the item's type,
 * removes the matching entry from the pending list, appends the item to the processed list and
 * refreshes all three adapters. The adapters share the activity's lists, because ContentAdapter is
 * an inner class.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alteno.renrentong.ouicontact.databinding.ActivityUndoBinding;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.adapter.ViewHol;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.entity.UndoInfo;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.vm.SocialityVM;
import com.alteno.renrentong.ouicore.widget.ApproveDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists review tasks, built on the shared SocialityVM view model and the
 * ActivityUndoBinding layout binding.
 */
public class UndoActivity extends BaseActivity<SocialityVM,ActivityUndoBinding> {

    /**
     * Each adapter is a ContentAdapter and is created in initView. The dialog's confirm handler
     * calls notifyDataSetChanged on all three, so all three must be set before any row can be
     * clicked.
     */
    private RecyclerViewAdapter<UndoInfo, ViewHol.UndoViewHo> allUndoAdapter;
    private RecyclerViewAdapter<UndoInfo, ViewHol.UndoViewHo> hasUndoAdapter;
    private RecyclerViewAdapter<UndoInfo, ViewHol.UndoViewHo> willUndoAdapter;
    /**
     * Pending items. The confirm handler removes entries from this list, so it must stay mutable.
     */
    private List<UndoInfo> willUndoItems=new ArrayList<>();
    /**
     * Holds its own UndoInfo objects. Its pending entries share titles with the pending list's
     * entries but are separate instances, which is why removal also matches by title.
     */
    private List<UndoInfo> allUndoItems=new ArrayList<>();
    /**
     * Processed items, meaning type 1 or 2. The confirm handler appends to this list without
     * checking for duplicates.
     */
    private List<UndoInfo> hasUndoItems=new ArrayList<>();
    /**
     * bindVM runs before super.onCreate and the binding before initView and listener, since those
     * two reach the layout's widgets through view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SocialityVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityUndoBinding.inflate(getLayoutInflater()));
        sink();

        initView();
        listener();
    }

    /**
     * Gives each RecyclerView a vertical linear layout and a ContentAdapter, then fills the three
     * lists with sample data. Type 0 marks a pending item, and 1 or 2 marks a processed one.
     */
    private void initView() {
        view.allUndo.setLayoutManager(new LinearLayoutManager(this));
        view.willUndo.setLayoutManager(new LinearLayoutManager(this));
        view.hasUndo.setLayoutManager(new LinearLayoutManager(this));
        allUndoAdapter=new ContentAdapter(ViewHol.UndoViewHo.class);
        view.allUndo.setAdapter(allUndoAdapter);

        allUndoItems.add(new UndoInfo("初中七年级下数学（北师大版) 整式的乘法",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-29 10:00:00",0));
        allUndoItems.add(new UndoInfo("初中八年级下语文 社戏（第一课时",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-28 10:00:00",0));
        allUndoItems.add(new UndoInfo("初中八年级下英语 Unit 1 Welcome to the unit",
                "来源部门：教育资源中心","来源时间：2023-11-12 10:00:00","截止时间：2023-11-25 10:00:00",0));
        allUndoItems.add(new UndoInfo("初中九年级上数学 特殊平行四边形",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-18 10:00:00",1));
        allUndoItems.add(new UndoInfo("高中高一上语文 致云雀-一曲追求自由的青春礼赞",
                "来源部门：教育资源中心","来源时间：2023-11-11 10:00:00","截止时间：2023-11-14 10:00:00",2));
        // setItems is handed the list object itself. A later change made to allUndoItems shows up
        // once the adapter is notified.
        allUndoAdapter.setItems(allUndoItems);


        // These are new instances with the same contents as the first three entries of
        // allUndoItems. They are not the same objects.
        willUndoItems.add(new UndoInfo("初中七年级下数学（北师大版) 整式的乘法",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-29 10:00:00",0));
        willUndoItems.add(new UndoInfo("初中八年级下语文 社戏（第一课时",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-28 10:00:00",0));
        willUndoItems.add(new UndoInfo("初中八年级下英语 Unit 1 Welcome to the unit",
                "来源部门：教育资源中心","来源时间：2023-11-12 10:00:00","截止时间：2023-11-25 10:00:00",0));
        willUndoAdapter=new ContentAdapter(ViewHol.UndoViewHo.class);
        view.willUndo.setAdapter(willUndoAdapter);
        willUndoAdapter.setItems(willUndoItems);


        hasUndoAdapter=new ContentAdapter(ViewHol.UndoViewHo.class);
        view.hasUndo.setAdapter(hasUndoAdapter);
        // These match the two processed entries of allUndoItems by content, with types 1 and 2.
        hasUndoItems.add(new UndoInfo("初中九年级上数学 特殊平行四边形",
                "来源部门：教育资源中心","来源时间：2023-11-14 10:00:00","截止时间：2023-11-18 10:00:00",1));
        hasUndoItems.add(new UndoInfo("高中高一上语文 致云雀-一曲追求自由的青春礼赞",
                "来源部门：教育资源中心","来源时间：2023-11-11 10:00:00","截止时间：2023-11-14 10:00:00",2));
        hasUndoAdapter.setItems(hasUndoItems);

    }

    /**
     * Switches tabs. Each branch shows exactly one highlight view and one list, and colours the
     * selected label blue while the other two get a half-transparent grey.
     */
    private void listener() {
        view.menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==view.men1.getId()){
                    view.menBg1.setVisibility(View.VISIBLE);
                    view.menBg2.setVisibility(View.GONE);
                    view.menBg3.setVisibility(View.GONE);
                    view.allUndo.setVisibility(View.VISIBLE);
                    view.hasUndo.setVisibility(View.GONE);
                    view.willUndo.setVisibility(View.GONE);
                    view.men1.setTextColor(Color.parseColor("#1D6BED"));
                    view.men2.setTextColor(Color.parseColor("#80263A4C"));
                    view.men3.setTextColor(Color.parseColor("#80263A4C"));
                } else if (checkedId==view.men2.getId()) {
                    view.menBg2.setVisibility(View.VISIBLE);
                    view.menBg1.setVisibility(View.GONE);
                    view.menBg3.setVisibility(View.GONE);
                    view.allUndo.setVisibility(View.GONE);
                    view.willUndo.setVisibility(View.VISIBLE);
                    view.hasUndo.setVisibility(View.GONE);
                    view.men1.setTextColor(Color.parseColor("#80263A4C"));
                    view.men2.setTextColor(Color.parseColor("#1D6BED"));
                    view.men3.setTextColor(Color.parseColor("#80263A4C"));
                } else {
                    view.menBg2.setVisibility(View.GONE);
                    view.menBg1.setVisibility(View.GONE);
                    view.allUndo.setVisibility(View.GONE);
                    view.willUndo.setVisibility(View.GONE);
                    view.menBg3.setVisibility(View.VISIBLE);
                    view.hasUndo.setVisibility(View.VISIBLE);
                    view.men1.setTextColor(Color.parseColor("#80263A4C"));
                    view.men2.setTextColor(Color.parseColor("#80263A4C"));
                    view.men3.setTextColor(Color.parseColor("#1D6BED"));
                }
            }
        });
    }

    /**
     * Inner class, so the row handlers can reach the activity's three lists and adapters. Each of
     * the three RecyclerViews gets its own instance.
     */
    public class ContentAdapter extends RecyclerViewAdapter<UndoInfo, ViewHol.UndoViewHo>{

        public ContentAdapter(Class<ViewHol.UndoViewHo> viewClass) {
            super(viewClass);
        }

        @Override
        public void onBindView(ViewHol.UndoViewHo holder, UndoInfo data, int position) {
            if (data.getType()==0){
                holder.view.approve.setText("审核");
                holder.view.approve.setTextColor(Color.parseColor("#ffffff"));
                holder.view.approve.setBackgroundColor(Color.parseColor("#165DFF"));
                // A new dialog is built on each click, and the click handler captures this row's
                // data object.
                holder.view.approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApproveDialog approveDialog =new ApproveDialog(v.getContext());
                        approveDialog.getMainView().cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                approveDialog.dismiss();
                            }
                        });
                        approveDialog.getMainView().ok.setOnClickListener(new OnDedrepClickListener() {
                            @Override
                            public void click(View v) {
                               // Accept checked gives type 1, otherwise type 2. Because the two
                               // checkboxes keep each other opposite, an unchecked accept means
                               // refuse is checked.
                               if (approveDialog.getMainView().accept.isChecked()){
                                    data.setType(1);
                               } else {
                                   data.setType(2);
                               }
                                // Removes only the first pending entry that is the same object or
                                // has an equal title. Approving a task from the all tab removes
                                // its look-alike from the pending list by title, because the two
                                // objects differ. The break stops the loop right after remove(i),
                                // which would otherwise shift later indices.
                                if (willUndoItems.size()>0){
                                    for (int i = 0; i < willUndoItems.size(); i++) {
                                        if (willUndoItems.get(i) == data || TextUtils.equals(willUndoItems.get(i).getTitle(), data.getTitle())) {
                                            willUndoItems.remove(i);
                                            break;
                                        }
                                    }
                                }

                                // Appends the object that was just changed, so the processed tab
                                // shows the same instance as the tab it was approved from.
                                hasUndoItems.add(data);

                                // All three adapters are refreshed, because the changed object or
                                // the lists behind them may appear in any tab.
                                allUndoAdapter.notifyDataSetChanged();
                                willUndoAdapter.notifyDataSetChanged();
                                hasUndoAdapter.notifyDataSetChanged();
                                approveDialog.dismiss();
                            }
                        });
                        // Keeps accept and refuse opposite. CompoundButton notifies its listener
                        // only when the checked state actually changes, so the paired listeners
                        // stop after one round instead of calling each other forever.
                        approveDialog.getMainView().accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    approveDialog.getMainView().refuse.setChecked(false);
                                } else {
                                    approveDialog.getMainView().refuse.setChecked(true);
                                }
                            }
                        });
                        // Mirror of the accept listener. Unchecking refuse checks accept.
                        approveDialog.getMainView().refuse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked){
                                    approveDialog.getMainView().accept.setChecked(false);
                                } else {
                                    approveDialog.getMainView().accept.setChecked(true);
                                }
                            }
                        });
                        approveDialog.show();
                    }
                });
            } else {
                // Type 1 gets the first label, and any other non-zero type gets the second.
                if (data.getType()==1){
                    holder.view.approve.setText("已通过");
                } else {
                    holder.view.approve.setText("已拒绝");
                }
                holder.view.approve.setTextColor(Color.parseColor("#021221"));
                holder.view.approve.setBackgroundColor(Color.parseColor("#80263a4c"));
                // Clears any handler left from a pending row this holder showed before, so
                // processed rows cannot reopen the dialog.
                holder.view.approve.setOnClickListener(null);
            }
            holder.view.title.setText(data.getTitle());
            holder.view.startTime.setText(data.getStartTime());
            holder.view.endTime.setText(data.getEndTime());
            holder.view.department.setText(data.getDepartment());
            // The row's root view gets a click listener whose body is empty.
            holder.view.getRoot().setOnClickListener(v -> {

            });
        }
    }
}

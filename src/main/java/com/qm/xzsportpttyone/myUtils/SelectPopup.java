/*
 * Full-screen popup that lists SelectModel items and reports the tapped one. The constructor
 * copies the given list into its own list, inflates the layout, wires the adapter and sizes the
 * ListView. Tapping an item calls the registered listener with that model and dismisses the popup.
 * Touches that reach the root view, outside the list, also dismiss it. changeList swaps the
 * contents and resizes the list. The list height is 100 units per item, capped at 500 from five
 * items up. For example, 3 items give 300 and 8 give 500.
 */
package com.qm.xzsportpttyone.myUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.adapter.SelectAdapter;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *下拉选择框
 *
 */
public class SelectPopup extends PopupWindow {

	private View rootView;
	private Context mcontext;
	private ListView mList;
	private SelectAdapter mAdapter;
	private OnItemClick onItemClick;
	private List<SelectModel> list = new ArrayList<>();


	public SelectPopup( Context context,List<SelectModel> mlist) {
		super(context);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// A background drawable is set, following the usual PopupWindow practice for outside
		// touches and the back key to dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		// The popup keeps its own copy, so later changes to the caller's list have no effect until
		// changeList.
		list.addAll(mlist);
		mcontext = context;
		setFocusable(true);
		rootView = LayoutInflater.from(context).inflate(R.layout.pop_sort_list,
				null);
		mList = rootView.findViewById(R.id.list_pop_sort);
		mAdapter = new SelectAdapter(context,list);
		// Must run after mList is found, because it resizes that view.
		setHeight();
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setOnItemClickListener must be called before any item is tapped, because the
				// listener is used without a null check.
				onItemClick.onItemClick(list.get(position));
				dismiss();
			}
		});

		// Returning false leaves the touch unconsumed. The popup is still dismissed on the first
		// touch that reaches the root.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowing()) {
					dismiss();
				}
				return false;
			}
		});
		setContentView(rootView);
	}

	public void show(View view) {
		// The view only supplies the window to attach to. The popup is placed by gravity at the
		// bottom with no offset.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The adapter was built on the same list object, so clearing and refilling it plus
	 * notifyDataSetChanged is enough to refresh.
	 */
	public void changeList(List<SelectModel> mlist){
		list.clear();
		list.addAll(mlist);
		setHeight();
		mAdapter.notifyDataSetChanged();
	}

	private void setHeight(){
		if(list.size()>=5){
			MainApplication.ScaleScreenHelper.loadViewWidthHeight(mList, 720, 500);
		}else{
			MainApplication.ScaleScreenHelper.loadViewWidthHeight(mList, 720, list.size()*100);
		}
	}


	public void setOnItemClickListener(OnItemClick onItemClick){
		this.onItemClick = onItemClick;
	}

	public interface OnItemClick{
		void onItemClick(SelectModel model);
	}
}

package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.le.xuanyuantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of a list of names (banks, nationalities, sexes). The listener gets the tapped
 * position and the name this dialog was built with ("BANK", "SEX", "NATIONALITY"), so one listener
 * can serve several lists. Tapping a row closes the dialog.
 */
public class BankListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private String name;
    private List<String> bankList = new ArrayList<String>();
    private OnConfirmListner listner;

    public BankListDialog(Context context, String name) {
        super(context, R.style.CommonDialogStyle);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_list);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        ListView listView = (ListView) findViewById(R.id.lv_bank_list);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, bankList));
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_bank_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call before show(). The names are copied.
     */
    public void setBankListBean(List<String> list) {
        bankList.clear();
        if (list != null) {
            bankList.addAll(list);
        }
    }

    public void setOnConfirmListner(OnConfirmListner listner) {
        this.listner = listner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listner != null) {
            listner.selectItem(position, name);
        }
    }

    public interface OnConfirmListner {
        void selectItem(int position, String name);
    }
}

/*
 * Lets the user bind a bank card, or view the card already bound, through bank, province, city,
 * branch and card-number fields on one screen. On load it sends two remote requests, the bank list
 * and the top-level area list. Every reply comes back to a HandlerT whose flag field picks the
 * step: 1 fills the area spinners, 3 fills the bank spinner, 5 opens the branch picker and 2
 * handles a finished binding. The areaFlag field is shared by fillArea and the province selection
 * listener, so one 'qryAreaCode' reply path fills provinces first and cities afterwards. Clicks go
 * through ListenerT: the branch button runs a validated branch lookup, the submit button's start
 * step returns check()'s result, and doProcessOnclickEnd builds the binding request from the
 * current selections.
 */
package com.fentavo.activity.my.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.CustomLodingActivity;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.setting.MySettingBankcardkhhAdapter;
import com.fentavo.adapter.my.setting.MySettingBankcardkhhView;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.info.AreaInfo;
import com.fentavo.info.BankInfo;
import com.fentavo.remote.model.BankCardBindingParam;
import com.fentavo.remote.model.BindingBankCardInfoParam;
import com.fentavo.remote.model.BranchNameParam;
import com.fentavo.remote.model.QryAreaCodeParam;
import com.fentavo.utils.CustomDialogForKhh;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 绑定银行卡界面
 */
public class BindBankCardActivity extends CustomLodingActivity
{
    /**
     * Holds BankInfo items filled by fillBankcard; findkhh and doProcessOnclickEnd read the
     * selected item's id.
     */
    private Spinner bankcardname;

    /**
     * Holds AreaInfo items; changing its selection triggers a fetch of that province's cities.
     */
    private Spinner provinceView;
    private Spinner cityView;
    private EditText numberView;
    private EditText verifyNumberView;
    private Button submitButton;
    private TextView usernameView;
    private LinearLayout layout_phone;
    private LinearLayout layout_repeat;
    private LinearLayout layout_tip;
    private TextView tv_phone;
    /**
     * Area-loading handler with flag 1; a new instance replaces it each time a province is
     * selected.
     */
    private HandlerT handler;
    /**
     * Bank-list handler, flag 3, used once from initDataForChild.
     */
    private HandlerT handlerBanklist;
    /**
     * Shared by the back button and the branch search button; its start step routes each by view
     * id.
     */
    private ListenerT listener;
    private EditText my_account_bindbankcard_khh;
    private Button my_account_bindbankcard_khhbutton;
    /**
     * Created anew for every submit, with flag 2, so its success reply finishes the binding.
     */
    private HandlerT handlerSubmit;
    private ListenerT listenerSubmit;
    /**
     * Scratch array that receives a field's screen coordinates to anchor a toast; some branches
     * use Constants.location instead.
     */
    private int[] location = new int[2];
    // 1：加载省列表，2：加载市列表
    private int areaFlag = 1;

    @Override
    public Serializable getSerializable()
    {
        return null;
    }

    @Override
    public String getActionName()
    {
        return null;
    }

    /**
     * With attachToRoot true, inflate adds the layout into root and returns root itself rather
     * than the inflated child.
     */
    @Override
    public View getContentViewChild(View root)
    {
        return this.getLayoutInflater().inflate(R.layout.my_account_bindbankcard, (ViewGroup)root, true);
    }

    @Override
    public void setHeaderValue(HeadView headerView)
    {
        headerView.setTitleValue(this.getResources().getString(R.string.bankcard_message));
        headerView.setRightVisible();
        // setButtonListener attaches this same listener to the branch button, so it must exist
        // before that runs.
        listener = new ListenerT(BindBankCardActivity.this);
        // Passes no field or message arrays, unlike listenerSubmit in setButtonListener, because
        // this listener handles clicks not tied to input fields.
        listener.callValue(null, null);
        headerView.setLeftBtnClickLinstener(listener);

    }

    @Override
    public void setChildFindAllViewById()
    {
        layout_phone = (LinearLayout)findViewById(R.id.layout_phone);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        layout_repeat = (LinearLayout)findViewById(R.id.layout_repeat);
        layout_tip = (LinearLayout)findViewById(R.id.layout_tip);
        usernameView = (TextView)findViewById(R.id.my_account_bindbankcard_username);
        bankcardname = (Spinner)findViewById(R.id.my_account_bindbankcard_bankname);
        provinceView = (Spinner)findViewById(R.id.my_account_bindbankcard_province);
        cityView = (Spinner)findViewById(R.id.my_account_bindbankcard_city);
        numberView = (EditText)findViewById(R.id.my_account_bindbankcard_number);
        verifyNumberView = (EditText)findViewById(R.id.my_account_bindbankcard_verifynumber);
        submitButton = (Button)findViewById(R.id.my_account_bindbankcard_submit);
        my_account_bindbankcard_khh = (EditText)this.findViewById(R.id.my_account_bindbankcard_khh);
        my_account_bindbankcard_khhbutton = (Button)this.findViewById(R.id.my_account_bindbankcard_khhbutton);

    }

    @Override
    public void initDataForChild()
    {
        // A card already bound turns the screen into a read-only view: its number and branch are
        // shown, submit and search controls are hidden, and the phone row appears.
        if (GlobalVariables.personAccount.getBankcard() != null)
        {
            numberView.setText(GlobalVariables.personAccount.getBankcard().getCardNo());
            submitButton.setVisibility(View.INVISIBLE);
            layout_repeat.setVisibility(View.INVISIBLE);
            layout_tip.setVisibility(View.INVISIBLE);
            my_account_bindbankcard_khhbutton.setVisibility(View.INVISIBLE);
            my_account_bindbankcard_khh.setEnabled(false);
            my_account_bindbankcard_khh.setFocusable(false);
            // Disabling and unfocusing every input keeps the bound values from being edited, since
            // no submit path remains visible.
            numberView.setEnabled(false);
            numberView.setFocusable(false);
            bankcardname.setEnabled(false);
            bankcardname.setFocusable(false);
            provinceView.setEnabled(false);
            provinceView.setFocusable(false);
            cityView.setEnabled(false);
            cityView.setFocusable(false);
            layout_phone.setVisibility(View.VISIBLE);
            // Underlines the phone text so it reads as a link.
            tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_phone.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // ACTION_DIAL opens the dialer with the number filled in without placing the
                    // call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    startActivity(intent);

                }
            });
            my_account_bindbankcard_khh.setText(GlobalVariables.personAccount.getBankcard().getAccountBankName());
        }
        // check() refuses submission while this real-name text is empty.
        usernameView.setText(GlobalVariables.personAccount.getUserAccountSetting().getRealName());
        BindingBankCardInfoParam bankParams = new BindingBankCardInfoParam();
        bankParams.setUserId(GlobalVariables.loginUser.getUserId());
        // The null argument fits both the ProgressDialog and ListenerT constructors, so the cast
        // is needed to pick one; without it the call is ambiguous and won't compile.
        handlerBanklist = new HandlerT(BindBankCardActivity.this, (ListenerT)null);
        // flag is private to HandlerT, but Java lets the enclosing class set a nested class's
        // private members.
        handlerBanklist.flag = 3;
        handlerBanklist.remoteData(bankParams, "bindingBankCardInfo");

        QryAreaCodeParam areaParams = new QryAreaCodeParam();
        // Parent id 0, sent while areaFlag still has its initial value 1, makes the reply fill the
        // province spinner.
        areaParams.setPid(0);
        areaParams.setType("0");
        handler = new HandlerT(BindBankCardActivity.this, (ListenerT)null);
        handler.flag = 1;
        handler.remoteData(areaParams, "qryAreaCode");
    }

    @Override
    public void joinWaitTime(Thread remote)
    {

    }

    @Override
    public void doProcessForResultData(String dataStr)
    {

    }

    @Override
    protected void setButtonListener()
    {
        listenerSubmit = new ListenerT(BindBankCardActivity.this);
        // Three fields are paired, in this order, with three message ids; the card and
        // confirmation fields share the same message.
        EditText editTextArr[] = new EditText[] { numberView, verifyNumberView, my_account_bindbankcard_khh };
        listenerSubmit.callValue(editTextArr, new int[] { R.string.my_account_card_null, R.string.my_account_card_null,
            R.string.my_khh_null });
        submitButton.setOnClickListener(listenerSubmit);
        // The branch button reuses listener, whose doProcessOnclickStart sends this button's id to
        // findkhh.
        my_account_bindbankcard_khhbutton.setOnClickListener(listener);

    }

    /**
     * 弹出开户行dialog
     * @param dataStr
     */
    private void openDialogKHH(String dataStr)
    {
        final CustomDialogForKhh customdialogT;
        CustomDialogForKhh.Builder customBuilder = new CustomDialogForKhh.Builder(this);
        customBuilder.setCloseButton(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        // The list view belongs to the builder, so the adapter and click handler are attached
        // after create() but before show().
        customdialogT = customBuilder.create();
        // Expects a reply object holding brabankNameList with a card_list array, one entry per
        // branch row.
        JSONObject jSONObject = JSONObject.fromObject(dataStr);
        MySettingBankcardkhhAdapter adapter = new MySettingBankcardkhhAdapter(BindBankCardActivity.this, jSONObject
            .getJSONObject("brabankNameList").getJSONArray("card_list"));
        customBuilder.listview.setAdapter(adapter);
        // 列表项的点击事件
        customBuilder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each row's tag holds its MySettingBankcardkhhView; the left text becomes the
                // branch field's text and the row id becomes the field's tag.
                MySettingBankcardkhhView khhView = (MySettingBankcardkhhView)view.getTag();
                my_account_bindbankcard_khh.setText(khhView.leftView.getText().toString());
                my_account_bindbankcard_khh.setTag(khhView.id);
                customdialogT.dismiss();
            }
        });
        customdialogT.show();
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = customdialogT.getWindow().getAttributes();
        // Sets the dialog's width to the full display width once it is showing.
        p.width = d.getWidth();
        customdialogT.getWindow().setAttributes(p);

    }

    /**
     * 查询开户行
     */
    private void findkhh()
    {
        // Validation runs branch text, then bank, then city, and stops at the first failure; for
        // example, empty branch text shows a toast and the bank is never examined.
        String khhstr = my_account_bindbankcard_khh.getText().toString();
        if (StringUtils.isEmpty(khhstr))
        {
            my_account_bindbankcard_khh.getLocationOnScreen(Constants.location);
            ToastUtil.toastAtPosition(BindBankCardActivity.this, "请输入开户行！", Constants.location, my_account_bindbankcard_khh, 10);
            my_account_bindbankcard_khh.requestFocus();
            my_account_bindbankcard_khh.setFocusableInTouchMode(true);
        }
        else
        {

            BankInfo bankInfo = (BankInfo)bankcardname.getSelectedItem();
            // A bank counts as unselected when no item is selected or its id is empty.
            if (bankInfo == null || com.fentavo.utils.StringUtils.isEmpty(bankInfo.getId()))
            {
                bankcardname.getLocationOnScreen(location);
                ToastUtil.toastAtPosition(this, "请选择银行！", location, bankcardname, 10);
                bankcardname.requestFocus();
                bankcardname.setFocusableInTouchMode(true);
            }
            else
            {
                AreaInfo cityInfo = (AreaInfo)cityView.getSelectedItem();
                // A city counts as unselected when none is selected or its id is negative.
                if (cityInfo == null || cityInfo.getId() < 0)
                {
                    cityView.getLocationOnScreen(location);
                    ToastUtil.toastAtPosition(this, "请选择市！", location, cityView, 10);
                    cityView.requestFocus();
                    cityView.setFocusableInTouchMode(true);
                }
                else
                {
                    BranchNameParam param = new BranchNameParam();
                    // The card number goes out as typed; it is not validated on this path.
                    param.setCardNo(numberView.getText().toString());
                    // Concatenation turns the int id into a string, so a city id of 3101 is sent
                    // as "3101".
                    param.setCityCode(cityInfo.getId() + "");
                    param.setBankCode(bankInfo.getId());
                    param.setBrabankName(khhstr);
                    ProgressDialog prgDialog = new ProgressDialog(this);
                    // The dialog shown here is handed to the handler through its ProgressDialog
                    // constructor.
                    ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);
                    HandlerT handlerBranch = new HandlerT(BindBankCardActivity.this, prgDialog);
                    // Flag 5 routes the reply to openDialogKHH.
                    handlerBranch.flag = 5;
                    handlerBranch.remoteData(param, "branchName");
                }
            }
        }

    }

    /**
     * 初始化银行卡下拉框
     */
    @SuppressWarnings("unchecked")
	private void fillBankcard(String dataStr)
    {

        // Each bankCardMobileList entry yields one BankInfo from its bank_code and bank_name;
        // ArrayAdapter shows each item through its toString().
        JSONArray bankJsonArray = JSONObject.fromObject(dataStr).getJSONArray("bankCardMobileList");
        List<BankInfo> lst = new ArrayList<BankInfo>();
        BankInfo bankInfo;
        JSONObject jsonObject;
        for (int i = 0, len = bankJsonArray.size(); i < len; i++)
        {
            jsonObject = bankJsonArray.getJSONObject(i);
            bankInfo = new BankInfo(jsonObject.get("bank_code").toString(), jsonObject.get("bank_name").toString());
            lst.add(bankInfo);
        }
        final ArrayAdapter<BankInfo> adapter = new ArrayAdapter<BankInfo>(this, android.R.layout.simple_spinner_item,
            lst);
        bankcardname.setAdapter(adapter);

        // For a bound card, the stored bank code picks the matching spinner item once the list
        // exists.
        if (GlobalVariables.personAccount.getBankcard() != null)
        {
            setSpinnerItemSelectedByValueForBank(bankcardname, GlobalVariables.personAccount.getBankcard().getBankCode());
        }
    }

    /**
     * 初始化省，市下拉框
     */
    @SuppressWarnings("unchecked")
	private void fillArea(String dataStr)
    {
        JSONArray areaJsonArray = JSONArray.fromObject(dataStr);
        // areaFlag, not the request, decides which spinner this reply fills, since province and
        // city requests both use flag 1.
        if (areaFlag == 1)
        {
            List<AreaInfo> lst = new ArrayList<AreaInfo>();
            AreaInfo areaInfo;
            JSONObject jsonObject;
            for (int i = 0, len = areaJsonArray.size(); i < len; i++)
            {
                jsonObject = areaJsonArray.getJSONObject(i);
                // Integer.parseInt throws NumberFormatException if id or pid is not numeric text.
                areaInfo = new AreaInfo(Integer.parseInt(jsonObject.get("id").toString()), jsonObject.get("name")
                    .toString(), Integer.parseInt(jsonObject.get("pid").toString()));
                lst.add(areaInfo);
            }
            final ArrayAdapter<AreaInfo> adapter = new ArrayAdapter<AreaInfo>(this, android.R.layout.simple_spinner_item,
                lst);
            provinceView.setAdapter(adapter);

            // Clearing the city adapter leaves the city spinner empty until a province's cities
            // arrive.
            cityView.setAdapter(null);
            provinceView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                    // Once set to 2, areaFlag is never reset in this class, so every later
                    // qryAreaCode reply fills the city spinner.
                    areaFlag = 2;
                    int id = ((AreaInfo)provinceView.getSelectedItem()).getId();
                    QryAreaCodeParam areaParams = new QryAreaCodeParam();
                    areaParams.setPid(id);
                    areaParams.setType("0");
                    handler = new HandlerT(BindBankCardActivity.this, (ListenerT)null);
                    handler.flag = 1;
                    handler.remoteData(areaParams, "qryAreaCode");
                }


                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {
                }
            });

            // Changing the selection here fires the listener above, which loads that province's
            // cities; that reply then preselects the stored city below.
            if (GlobalVariables.personAccount.getBankcard() != null)
            {
                setSpinnerItemSelectedByValue(provinceView,
                    Integer.parseInt(GlobalVariables.personAccount.getBankcard().getProvinceCode()));
            }
        }
        else if (areaFlag == 2)
        {
            List<AreaInfo> lst = new ArrayList<AreaInfo>();
            AreaInfo areaInfo;
            JSONObject jsonObject;
            for (int i = 0, len = areaJsonArray.size(); i < len; i++)
            {

                jsonObject = areaJsonArray.getJSONObject(i);
                areaInfo = new AreaInfo(Integer.parseInt(jsonObject.get("id").toString()), jsonObject.get("name")
                    .toString(), Integer.parseInt(jsonObject.get("pid").toString()));
                lst.add(areaInfo);
            }
            final ArrayAdapter<AreaInfo> adapter = new ArrayAdapter<AreaInfo>(this, android.R.layout.simple_spinner_item,
                lst);
            cityView.setAdapter(adapter);

            if (GlobalVariables.personAccount.getBankcard() != null)
            {
                // Parses the stored city code and selects the matching city, the last step of
                // restoring a bound card's address.
                setSpinnerItemSelectedByValue(cityView,
                    Integer.parseInt(GlobalVariables.personAccount.getBankcard().getCityCode()));
            }
        }

    }

    /**
     * 按地区id选中spinner中的项
     * @param spinner
     * @param id
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, int id)
    {
        // Scans items in order and selects the first whose id matches, with animation; no match
        // leaves the selection unchanged. With ids 11, 12, 13 and id 12, position 1 is selected.
        // The spinner must have an adapter of AreaInfo items.
        SpinnerAdapter adapter = spinner.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            AreaInfo areaInfo = (AreaInfo)adapter.getItem(i);
            if (id == areaInfo.getId())
            {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    public static void setSpinnerItemSelectedByValueForBank(Spinner spinner, String id)
    {
        // Same scan for BankInfo items, compared with equals, so id must not be null.
        SpinnerAdapter adapter = spinner.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            BankInfo bankInfo = (BankInfo)adapter.getItem(i);
            if (id.equals(bankInfo.getId()))
            {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * 校验绑定银行卡的输入项
     * @return 全部通过返回true
     */
    private boolean check()
    {
        // A spinner with no selection yields an empty string, so the empty checks below also catch
        // an unfilled spinner.
        String province = provinceView.getSelectedItem() == null ? "" : provinceView.getSelectedItem().toString()
            .trim();
        String city = cityView.getSelectedItem() == null ? "" : cityView.getSelectedItem().toString().trim();
        String bankcard = bankcardname.getSelectedItem() == null ? "" : bankcardname.getSelectedItem().toString()
            .trim();
        String realName = usernameView.getText().toString();
        // Checks run as real name, bank, province, city, branch, card, confirmation, card format,
        // then match; the first failure shows a toast, focuses its field and returns false.
        if ("".equals(realName))
        {
            usernameView.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, "请先实名认证！", location, usernameView, 10);
            usernameView.requestFocus();
            usernameView.setFocusableInTouchMode(true);
            return false;
        }
        else if ("".equals(bankcard))
        {
            bankcardname.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, R.string.zhongchou_xxdz_bank_null, location, bankcardname, 40);
            bankcardname.requestFocus();
            bankcardname.setFocusableInTouchMode(true);
            return false;
        }
        else if ("".equals(province))
        {
            provinceView.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, R.string.zhongchou_xxdz_province_null, location, provinceView, 40);
            provinceView.requestFocus();
            provinceView.setFocusableInTouchMode(true);
            return false;
        }
        else if ("".equals(city))
        {
            cityView.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, R.string.zhongchou_xxdz_city_null, location, cityView, 40);
            cityView.requestFocus();
            cityView.setFocusableInTouchMode(true);
            return false;
        }
        else
        {

            String khh = my_account_bindbankcard_khh.getText().toString();
            if ("".equals(khh))
            {
                my_account_bindbankcard_khh.getLocationOnScreen(Constants.location);
                ToastUtil.toastAtPosition(this, "开户行不能为空", Constants.location, numberView, 40);
                my_account_bindbankcard_khh.requestFocus();
                my_account_bindbankcard_khh.setFocusableInTouchMode(true);
                return false;
            }
            else
            {
                String card = numberView.getText().toString().trim();
                String verifyCard = verifyNumberView.getText().toString().trim();
                if ("".equals(card))
                {
                    numberView.getLocationOnScreen(location);
                    ToastUtil.toastAtPosition(this, "卡号不能为空", location, cityView, 40);
                    numberView.requestFocus();
                    numberView.setFocusableInTouchMode(true);
                    return false;
                }
                else if ("".equals(verifyCard))
                {
                    verifyNumberView.getLocationOnScreen(location);
                    ToastUtil.toastAtPosition(this, "确认卡号不能为空", location, cityView, 40);
                    verifyNumberView.requestFocus();
                    verifyNumberView.setFocusableInTouchMode(true);
                    return false;
                }
                else if (!Constants.checkBankCard(card))
                {
                    numberView.getLocationOnScreen(Constants.location);
                    ToastUtil.toastAtPosition(this, this.getResources().getString(R.string.bankcard_geshi_null),
                        Constants.location, numberView, 40);
                    numberView.requestFocus();
                    numberView.setFocusableInTouchMode(true);
                    return false;
                }
                else if (!card.equals(verifyCard))
                {
                    numberView.getLocationOnScreen(Constants.location);
                    ToastUtil.toastAtPosition(this, this.getResources().getString(R.string.bankcard_geshi_error),
                        Constants.location, numberView, 40);
                    numberView.requestFocus();
                    numberView.setFocusableInTouchMode(true);
                    return false;
                }
                return true;
            }

        }

    }

    private void chooseCard()
    {
        Intent intent = new Intent();
        intent.setClass(BindBankCardActivity.this, BankcardListActivity.class);
        // Request code 1 here matches case 1 in onActivityResult.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                // The returned extras are read only for RESULT_OK; other result codes leave the
                // screen untouched.
                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle bundle = data.getExtras();
                    System.out.println(bundle.getString("name"));
                    bundle.getString("name");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Routes each remote reply by flag, which the creator sets before remoteData; the default 0
     * matches no case.
     */
    private class HandlerT extends HandlerHelper
    {
        private int flag = 0;

        /**
         * Variant that takes a progress dialog, used by findkhh for the branch lookup.
         */
        public HandlerT(Context context, ProgressDialog prgDialog)
        {
            super(context, prgDialog);
        }

        /**
         * Variant that takes a listener: null for background loading, listenerSubmit for the
         * binding request.
         */
        private HandlerT(Context context, ListenerT listener)
        {
            super(context, listener);
        }

        /**
         * Error and empty replies get no handling in this class.
         */
        @Override
        public void doProcessForBaseInfoErr()
        {

        }

        @Override
        public void doProcessForBaseInfoNUll()
        {

        }

        @Override
        public void doProcessForBaseInfoSuccess(String dataStr)
        {
            // Only flags 1, 2, 3 and 5 have cases; any other value does nothing.
            switch (flag)
            {
                case 1:
                    fillArea(dataStr);
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.submit_success, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BindBankCardActivity.this, MainActivity.class);
                    // checkId names the tab radio button MainActivity should open on.
                    intent.putExtra("checkId", R.id.radio_button_my);
                    startActivity(intent);
                    // Finishing removes the form, so pressing back from MainActivity does not
                    // return to it.
                    finish();
                    break;
                case 3:
                    fillBankcard(dataStr);
                    break;
                case 5:
                    openDialogKHH(dataStr);
                    break;
            }

        }

        @Override
        public void joinWaitTime(Thread remote)
        {

        }

    }

    private class ListenerT extends ListenerHelper
    {

        public ListenerT(Context context)
        {
            super(context);
        }

        @Override
        public boolean doProcessOnclickStart(View v)
        {
            // Stays false for every branch except submit, which returns check()'s result.
            boolean proceed = false;
            switch (v.getId())
            {
                case R.id.custom_header_back:
                    BindBankCardActivity.this.finish();
                    break;
                case R.id.my_account_bindbankcard_submit:
                    proceed = check();
                    break;
                case R.id.my_account_bindbankcard_bankname:
                    chooseCard();
                    break;
                case R.id.my_account_bindbankcard_khhbutton:
                    findkhh();
                    break;
                // Any view id not listed also closes the screen.
                default:
                    BindBankCardActivity.this.finish();
                    break;
            }
            return proceed;
        }

        @Override
        public void doProcessOnclickEnd(View v)
        {

            // Reads the current selections; check() has already rejected the case where no bank,
            // province or city is selected.
            AreaInfo provinceInfo = (AreaInfo)provinceView.getSelectedItem();
            AreaInfo cityInfo = (AreaInfo)cityView.getSelectedItem();
            BankInfo bankInfo = (BankInfo)bankcardname.getSelectedItem();
            String cardNo = numberView.getText().toString().trim();
            BankCardBindingParam params = new BankCardBindingParam();
            params.setBankId(bankInfo.getId());
            params.setCardNo(cardNo);
            params.setCity(cityInfo.getName());
            // Codes are sent as strings, so a province id of 31 becomes "31".
            params.setCityCode(String.valueOf(cityInfo.getId()));
            params.setProvince(provinceInfo.getName());
            params.setProvinceCode(String.valueOf(provinceInfo.getId()));
            params.setUserId(GlobalVariables.loginUser.getUserId());
            // The bank name sent is the branch field's text, not the bank spinner's name.
            params.setBankName(my_account_bindbankcard_khh.getText().toString());
            // Built with listenerSubmit and flag 2, so a successful reply runs case 2 and leaves
            // the screen.
            handlerSubmit = new HandlerT(BindBankCardActivity.this, listenerSubmit);
            handlerSubmit.flag = 2;
            handlerSubmit.remoteData(params, "bankCardBinding");
        }
    }
}

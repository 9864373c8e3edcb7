/*
 * Runs the technology (process) search screen. It offers a main search field, a quick search field
 * and a list of saved searches. A search sends the typed text and the current QueryType to a
 * serial-number lookup in SerialMaterialAsyncTask. An exact single match goes straight on: to the
 * process detail lookup for the main field, or to the file list for the quick field. Other
 * non-empty results fill the parallel lists search_numbers and search_numbersMater and open a
 * picker dialog. The searchType field tells the shared callbacks which field started the search,
 * and each search that resolves is saved to the per-user history that the list above the fields
 * replays.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.activity.TechnologicalFileListActivity;
import com.belvodex.hmp_023.adapter.StringListAdapter;
import com.belvodex.hmp_023.anystask.BaseAsyncTask;
import com.belvodex.hmp_023.anystask.GetCraftsmanshipBaseAsyncTask;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.tool.TTSharedPreferences;
import com.belvodex.hmp_023.view.vo.entity.MatnrEntity;
import com.belvodex.hmp_023.view.vo.entity.SearchinfoEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 工艺查询
 *
 */
public class TechnologyQueryFragment extends APPBaseFragment {
    /**
     * Holds the one shared fragment that getInstance returns; it is created on the first call and
     * reused afterwards.
     */
    private static volatile TechnologyQueryFragment instance = null;
    private ImageButton imageButtonSearch;
    private ImageButton img_delete;
    private ImageButton img_delete2;
    private ImageButton quickimageButtonSearch;
    private EditText editTextSearch;
    private EditText quickeditTextSearch;
    private RecyclerView recyclerView_history;
    /**
     * Stores the search history under a key tied to the current user name, so each user sees only
     * their own saved searches.
     */
    TTSharedPreferences<SearchinfoEntity> shareprehistory;

    /**
     * Backing list of adapterhistory. refreshHistory refills it in place, so the adapter keeps the
     * same list reference.
     */
    private ArrayList<SearchinfoEntity> search_historys = new ArrayList<>();
    private StringListAdapter adapterhistory;
    private StringAdapter adapternumber;
    /**
     * Picker rows shown in the material dialog, each "description\nmaterial number". Row i here
     * matches entry i of search_numbersMater.
     */
    private ArrayList<String> search_numbers = new ArrayList<>();
    /**
     * Bare material numbers, index-aligned with search_numbers, so a picker click at position i
     * can act on the number alone.
     */
    private ArrayList<String> search_numbersMater = new ArrayList<>();
    private RadioGroup radiogroup;
    private RadioGroup radiogroup2;
    private Button factory_select;
    /**
     * Mode of the main search: "0", "1" or "2", set by the radiogroup buttons g1, g2 and g3. The
     * search task receives it, and in mode "2" the text must be at least four characters.
     */
    private String QueryType = "0";
    /**
     * Mode of the quick search, set by radiogroup2. "0" runs the serial lookup, while "1" and "2"
     * open the file list directly with QTYPE "2" and "1".
     */
    private String QuickQueryType = "0";


    /**
     * Records which field started the current search: 0 for the main field, 1 for the quick field.
     * The async callbacks and the picker read it later to choose where to go.
     */
    private int searType = 0;
 /**
  * Set by AlertSimpleDialog each time the picker is built. The picker click handler dismisses the
  * dialog through it, so it must be assigned before any picker row can be clicked.
  */
 Dialog.Builder builder =null;

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static TechnologyQueryFragment getInstance() {
        if(instance ==null){
            instance = new TechnologyQueryFragment();
        }
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_technologyquery, null);
    }

    @Override
    protected void initFindViewById(View view) {

        factory_select = (Button)view.findViewById(R.id.factory_select);
        img_delete = (ImageButton) view.findViewById(R.id.img_delete);
        img_delete2 = (ImageButton) view.findViewById(R.id.img_delete2);
        recyclerView_history = (RecyclerView) view.findViewById(R.id.recycle_history);
        editTextSearch = (EditText) view.findViewById(R.id.ed_number);
        quickeditTextSearch = (EditText) view.findViewById(R.id.ed_number2);
        imageButtonSearch = (ImageButton) view.findViewById(R.id.bt_Search);
        quickimageButtonSearch = (ImageButton) view.findViewById(R.id.bt_Search2);
        // Empties both lists before the adapters are built on them, so a re-created view starts
        // with no leftover rows until initData reloads the history.
        search_historys.clear();
        search_numbers.clear();
        radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        radiogroup2 = (RadioGroup) view.findViewById(R.id.radiogroup2);
        // The history adapter handles row clicks here. It relies on each clicked view's tag
        // holding the row index in search_historys.
        adapterhistory = new StringListAdapter(getContext(), search_historys) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                int position = (int) v.getTag();
                TTLogUtil.i("type --------" + search_historys.get(position).Type);
                // Replays a saved search by its Type. 1 opens the detail directly, 0, 2 and 3 rerun
                // the main search with QueryType "0", "1" and "2", 4 and 6 open the file list, and
                // 5 reruns the quick search.
                if (search_historys.get(position).Type == 1) {
                    StartGotoTechnologicalDetail(search_historys.get(position).SearchString);
                    return;
                } else if (search_historys.get(position).Type == 0 || search_historys.get(position).Type == 2) {
                    editTextSearch.setText(search_historys.get(position).SearchString);
                    // Checking the radio button sets QueryType through its listener.
                    radiogroup.check(search_historys.get(position).Type == 0 ? R.id.g1 : R.id.g2);
                    searType = 0;
                    StartSearchViche();
                    return;
                } else if (search_historys.get(position).Type == 3) {
                    editTextSearch.setText(search_historys.get(position).SearchString);
                    radiogroup.check(R.id.g3);
                    searType = 0;
                    StartSearchViche();
                    return;
                } else if (search_historys.get(position).Type == 4) {
                    searType =1;
                    quickeditTextSearch.setText(search_historys.get(position).SearchString);
                    // Type 4 entries open the file list only when the restored text is non-empty.
                    // Spaces are removed from the material number first, so "AB 12" becomes
                    // "AB12".
                    if (!TTStringUtil.isNullorEmpty(quickeditTextSearch.getText().toString())) {
                        TechnologicalEntity entity = new TechnologicalEntity();
                        entity.setMatnr(quickeditTextSearch.getText().toString().replace(" ", ""));
                        Intent intent = new Intent(getContext(), TechnologicalFileListActivity.class);
                        intent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, entity);
                        startActivityForResult(intent, 1002);
                        return;
                    }
                } else if (search_historys.get(position).Type==5) {
                    TTDialogUtil.showMyToast(getActivity(),search_historys.get(position).Type+"--------------"+search_historys.get(position).SearchString);
                    searType = 1;
                    quickeditTextSearch.setText(search_historys.get(position).SearchString);
                    StartSearchViche();
                    return;
                }else if (search_historys.get(position).Type==6){
                    quickeditTextSearch.setText(search_historys.get(position).SearchString);
                    if (!TTStringUtil.isNullorEmpty(quickeditTextSearch.getText().toString())) {
                        TechnologicalEntity entity = new TechnologicalEntity();
                        entity.setMatnr(quickeditTextSearch.getText().toString().replace(" ", ""));
                        Intent intent = new Intent(getContext(), TechnologicalFileListActivity.class);
                        // Type 6 adds QTYPE "1", which is the value the quick search sends when
                        // QuickQueryType is "2". Type 4 sends no QTYPE at all.
                        intent.putExtra("QTYPE", "1");
                        intent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, entity);
                        startActivityForResult(intent, 1002);
                        return;

                    }

                } else {
                    TTDialogUtil.showMyToast(getContext(), "请输入物料号");
                }
            }
        };
        // The picker adapter works on search_numbers for display. On a click it looks up the same
        // index in search_numbersMater to get the bare material number.
        adapternumber = new StringAdapter(getContext(), search_numbers) {
            @Override
            protected void OnClick(int position) {
                super.OnClick(position);
                // Closes the picker before navigating. builder was set by the AlertSimpleDialog
                // call that showed this picker.
                builder.getDialog().dismiss();
                // A quick-field search opens the file list for the chosen number without waiting
                // for a result, so it is not saved to history from here. A main-field search opens
                // the detail screen.
                if (searType == 1) {
                    TechnologicalEntity entity = new TechnologicalEntity();
                    entity.setMatnr(search_numbersMater.get(position).replace(" ", ""));
                    Intent intent = new Intent(getContext(), TechnologicalFileListActivity.class);
                    intent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, entity);
                    startActivity(intent);
                } else {
                    StartGotoTechnologicalDetail(search_numbersMater.get(position));
                }

            }
        };
        // A one-column grid gives a plain vertical list of history rows, with 5 pixels of space
        // under each row.
        recyclerView_history.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView_history.setAdapter(adapterhistory);
        recyclerView_history.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 5;
            }
        });
        recyclerView_history.setItemAnimator(new DefaultItemAnimator());

        // The two TypeTokens give the storage the element type and the list type it needs to
        // convert entries to and from Gson. The user name scopes the saved data.
        shareprehistory = new TTSharedPreferences<SearchinfoEntity>(getContext(), new TypeToken<SearchinfoEntity>() {
        }.getType(), new TypeToken<ArrayList<SearchinfoEntity>>() {
        }.getType(),GlobleAPP.userFactory.getUserName()) {
            // Given the stored list and a new entry, the entry is appended if no equal one exists.
            // If an equal entry exists, the list is rotated instead so that entry comes first.
            @Override
            public void checklist(ArrayList<SearchinfoEntity> list, SearchinfoEntity ob) {
                boolean have = false;
                int i = 0;
                for (SearchinfoEntity m : list) {
                    if (m.equals(ob)) {
                        have = true;
                        break;
                    }
                    i++;
                }
                if (have) {
                    if (i > 0) {
                        // Rotating by size - i moves index i to index 0 and keeps the cyclic
                        // order. For [A,B,C,D] with a match at i = 2, the distance is 2 and the
                        // result is [C,D,A,B].
                        Collections.rotate(list, list.size() - i);
                    }
                } else {
                    list.add(ob);
                }
            }
        };

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The first button is checked before the listener is attached, so this call does not fire
        // onCheckedChanged and QueryType keeps its initial "0".
        final RadioButton radioButton = (RadioButton) radiogroup.getChildAt(0);
        radioButton.setChecked(true);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.g1:
                        QueryType = "0";
                        break;
                    case R.id.g2:
                        QueryType = "1";
                        break;
                    case R.id.g3:
                        QueryType="2";
                        break;
                }
            }
        });
        final RadioButton radioButton2 = (RadioButton) radiogroup2.getChildAt(0);
        radioButton2.setChecked(true);
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gg1:
                        QuickQueryType = "0";
                        break;
                    case R.id.gg2:
                        QuickQueryType = "1";
                        break;
                    case R.id.gg3:
                        QuickQueryType="2";
                        break;
                }
            }
        });
        // Both clear buttons and both search buttons are sent to the fragment's onClick, which
        // tells them apart by view id.
        img_delete.setOnClickListener(this);
        img_delete2.setOnClickListener(this);
        imageButtonSearch.setOnClickListener(this);
        quickimageButtonSearch.setOnClickListener(this);
        quickeditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text, and hidden again as
                // soon as the field becomes empty.
                img_delete2.setVisibility(TTStringUtil.isNullorEmpty(s.toString()) ? View.GONE : View.VISIBLE);

            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                img_delete.setVisibility(TTStringUtil.isNullorEmpty(s.toString()) ? View.GONE : View.VISIBLE);

            }
        });



        // The array holds the description of each factory the user can choose, in the same order
        // as getFactoryList. The selection dialog relies on that order, because it maps the picked
        // index back into the list.
        final String[] factorys= new String[GlobleAPP.getInstance().userFactory.getFactoryList().size()];
        for (int i = 0; i <(factorys.length); i++ ){
            factorys[i] = GlobleAPP.getInstance().userFactory.getFactoryList().get(i).getFactoryDesc();
        }
        factory_select.setText(GlobleAPP.getInstance().userFactory.getFactoryDesc());
        factory_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the row whose description matches the button text. If no row matches,
                // row 0 is selected, and if several match, the last one wins.
                int checkedItem = 0;
                for(int x=0; x<factorys.length; x++){
                    if(factorys[x].equals(factory_select.getText().toString())) {
                        checkedItem = x;
                    }
                }
                new AlertDialog.Builder(getContext(),-3)
                        .setTitle("工厂选择")
                        .setIcon(R.drawable.factory_ico)
                        .setSingleChoiceItems(factorys, checkedItem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Updates the button label and the global factory description and
                                // code from the same index, so all three stay in step.
                                factory_select.setText(factorys[which]);
                                    GlobleAPP.getInstance().userFactory.setFactoryDesc(GlobleAPP.getInstance().userFactory.getFactoryList().get(which).getFactoryDesc());
                                  GlobleAPP.getInstance().userFactory.setFactoryCode(GlobleAPP.getInstance().userFactory.getFactoryList().get(which).getFactoryCode());

                                // 记得关闭对话框
                                dialog.cancel();
                            }
                        }).show();
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Calls the base handler first, then acts on this fragment's own ids. Ids it does not
        // handle fall through to default and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_delete:
                editTextSearch.setText("");
                break;
            case R.id.bt_Search:
                searType = 0;
                StartSearchViche();
                break;
            case  R.id.img_delete2:
                quickeditTextSearch.setText("");
                break;
            case R.id.bt_Search2:
                // An empty quick field only shows a toast. A non-empty field either starts the
                // serial lookup when QuickQueryType is "0", or opens the file list directly.
                if (!TTStringUtil.isNullorEmpty(quickeditTextSearch.getText().toString())) {
                  if (QuickQueryType.equals("0")){
                      searType = 1;
                      StartSearchViche();
                      return;
                  }else {
                      TechnologicalEntity entity = new TechnologicalEntity();
                      entity.setMatnr(quickeditTextSearch.getText().toString().replace(" ", ""));
                      Intent intent = new Intent(getContext(), TechnologicalFileListActivity.class);
                      // The file list receives the opposite label: quick mode "2" sends QTYPE "1",
                      // and quick mode "1" sends QTYPE "2".
                      if(QuickQueryType.equals("2")) {
                          intent.putExtra("QTYPE", "1");
                      }else {
                          intent.putExtra("QTYPE", "2");
                      }
                      intent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, entity);
                      startActivityForResult(intent,1002);
                      return;
                  }

                }else {
                    TTDialogUtil.showMyToast(getContext(), "请输入物料号");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both equal 1002, which only the file-list
        // launches made here with startActivityForResult can produce. Any other result leaves the
        // history unchanged.
        if (requestCode==1002&&resultCode==1002) {
            // The quick text is saved with Type 6 when QuickQueryType is "2" and Type 4 otherwise,
            // matching the two replay branches in the history click handler.
            int type=4;
            if (QuickQueryType.equals("2")){
                type=6;
            }else {
                type=4;
            }
            // Each save goes under the key "veiSearcherHistory" with the limit argument 20, tagged
            // with the current user name. The history list is then reloaded so it shows the
            // change.
            shareprehistory.saveListObject(new SearchinfoEntity(quickeditTextSearch.getText().toString(), GlobleAPP.getInstance().userFactory.getUserName(), type), "veiSearcherHistory", 20);
            refreshHistory();
        }
    }

    /**
     * Checks the field picked by searchType, then starts SerialMaterialAsyncTask. Any check that
     * fails shows a toast and returns before a task is created.
     */
    private void StartSearchViche() {

        if (searType == 0) {
            // The length check comes before the empty check. In mode "2", a three-character entry
            // such as "AB1" gets the four-character message, and so does an empty one.
            if (QueryType.equals("2") && editTextSearch.getText().toString().length() < 4) {
                TTDialogUtil.showMyToast(getContext(), "请输入四位有效物料名称");
                return;
            } else if (TTStringUtil.isNullorEmpty(editTextSearch.getText().toString())) {
                TTDialogUtil.showMyToast(getContext(), "请输入流水号或者物料号");
                return;
            }
        } else {
            // For the quick field, input that TTStringUtil.isNumeric accepts is turned away with
            // the same prompt as an empty main field.
            if (TTStringUtil.isNumeric(quickeditTextSearch.getText().toString())) {
                TTDialogUtil.showMyToast(getContext(), "请输入流水号或者物料号");
                return;
            }
        }
        // The same text is passed to the constructor, for comparing against the results, and to
        // execute, where doBack receives it together with QueryType as info.
        String str = searType == 0 ? editTextSearch.getText().toString() : quickeditTextSearch.getText().toString();
        new SerialMaterialAsyncTask(getContext(), false, str).execute(str, QueryType);


    }

    /**
     * Opens the detail screen with only the material number. No preloaded result list is attached,
     * unlike the path through StartGetCraftsmanshipBaseAsyncTask.
     */
    private void StartGotoTechnologicalDetail(String string) {
        Intent intent = new Intent(getContext(), TechnologicalDetailActivity.class);
        intent.putExtra(TechnologicalDetailActivity.MATNRNUMBER, string);
        startActivity(intent);
    }


    /**
     * Loads the saved history once the fragment's data setup runs, after the adapter was created
     * in initFindViewById.
     */
    @Override
    public void initData() {
        refreshHistory();
    }

    /**
     * Reloads the stored list and reverses it, so the entry last in storage is shown at the top.
     * For example, [A,B,C] in storage is shown as C, B, A.
     */
    private void refreshHistory() {
        search_historys.clear();
        search_historys.addAll(shareprehistory.getListObject("veiSearcherHistory"));
        Collections.reverse(search_historys);
        adapterhistory.notifyDataSetChanged();

    }

    /**
     * Builds and shows the material picker as a DialogFragment. Its RecyclerView is bound to
     * adapternumber only when the dialog finishes building, in onBuildDone.
     */
    private void AlertSimpleDialog(){
        LayoutInflater.from(getContext()).inflate(R.layout.recycleview, null);
        boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
         // The theme check picks the light or dark dialog style based on whether the current theme
         // is 0.
         builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycle_number);
                // The picker lays rows out five per line, with small side and bottom gaps between
                // items.
                recyclerView.setLayoutManager(new GridLayoutManager(TechnologyQueryFragment.this.getContext(), 5));
                recyclerView.setAdapter(adapternumber);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.bottom = 5;
                        outRect.left = 2;
                        outRect.right = 2;
                    }
                });
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        };

        builder.title("选择物料号")
                .contentView(R.layout.recycleview);

        DialogFragment fragment = DialogFragment.newInstance(builder);
                fragment.show(getFragmentManager(), null);
    }

    /**
     * Looks up process data for the main field's text in upper case. On success it saves a Type 1
     * history entry and opens the detail screen with the full result list.
     */
    public void StartGetCraftsmanshipBaseAsyncTask() {
        new GetCraftsmanshipBaseAsyncTask(getContext(), true) {
            @Override
            protected void onPostExecute(BaseInputEntity<ArrayList<TechnologicalEntity>> result) {
                super.onPostExecute(result);
                String message = "";
                // A null result gives the "number not found" message, and an empty list gives the
                // "no process for this material" message. Only a non-empty list navigates.
                if (result != null) {
                    if (result.getResult().size() > 0) {
                        // The history stores the field text as typed, not upper-cased, with Type 1
                        // so that a replay opens the detail screen directly.
                        shareprehistory.saveListObject(new SearchinfoEntity(editTextSearch.getText().toString(), GlobleAPP.getInstance().userFactory.getUserName(), 1), "veiSearcherHistory", 20);
                        refreshHistory();
                        final ArrayList<TechnologicalEntity> datalist = new ArrayList<TechnologicalEntity>();
                        datalist.addAll(result.getResult());
                        Intent intent = new Intent(TechnologyQueryFragment.this.getContext(), TechnologicalDetailActivity.class);
                        // The detail screen is keyed by the first result's material number, and
                        // all results go along as a Serializable list in the bundle.
                        intent.putExtra(TechnologicalDetailActivity.MATNRNUMBER, result.getResult().get(0).getMatnr());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TechnologicalDetailActivity.MAINDATALIST, datalist);
                        intent.putExtras(bundle);
                        TechnologyQueryFragment.this.startActivity(intent);
                    } else {
                        message = "该物料号工艺不存在";

                    }
                } else {
                    message = "该物料号或流水号不存在";

                }

                // The toast appears only when one of the two failure branches set a message, so a
                // successful lookup stays silent.
                if (!TTStringUtil.isNullorEmpty(message)) {
                    TTDialogUtil.showMyToast(TechnologyQueryFragment.this.getContext(), message);
                }
            }
        }.execute(editTextSearch.getText().toString().toUpperCase());
    }

//按物料号查询

    public class SerialMaterialAsyncTask extends BaseAsyncTask<String, ArrayList<MatnrEntity>> {
        /**
         * The text that was searched. OnpostEx compares it, ignoring case, with the returned
         * material numbers, and it is the value saved to history.
         */
        private String StringNu;

        //重载其构造函数
        public SerialMaterialAsyncTask(Context context, Boolean waitLayer, String StringNu) {
            // Only the context is passed on from the arguments; the base receives true as the
            // second argument whatever waitLayer is.
            super(context, true);
            this.StringNu = StringNu;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears both picker lists and refreshes the picker adapter before the request runs,
            // so results from an earlier search cannot show up.
            search_numbers.clear();
            search_numbersMater.clear();
            adapternumber.notifyDataSetChanged();
        }

        @Override
        protected BaseInputEntity<ArrayList<MatnrEntity>> doBack(ThgCommonService commonService, String... info) {
            // Passes the varargs straight to the service: the search text first and QueryType
            // second, as given to execute in StartSearchViche.
            return commonService.GetMatnrListBySerialNumber(info);
        }


        //异步处理后的UI更新操作
        @Override
        protected void OnpostEx(BaseInputEntity<ArrayList<MatnrEntity>> result) {
            // A direct hit needs exactly one result whose material number equals the searched
            // text, ignoring case. For "ab12" with a single result "AB12", the code skips the
            // picker.
            if (result.getResult().size() == 1 && result.getResult().get(0).getMatnr().toUpperCase().equals(StringNu.toUpperCase())) {
                if (searType == 1) {
                    TechnologicalEntity entity = new TechnologicalEntity();
                    entity.setMatnr(StringNu.replace(" ", ""));
                    Intent intent = new Intent(TechnologyQueryFragment.this.getContext(), TechnologicalFileListActivity.class);
                    intent.putExtra(TechnologicalFileListActivity.TECHNOLOGICALENTITY, entity);
                    TechnologyQueryFragment.this.startActivityForResult(intent, 1002);
                } else {
                    StartGetCraftsmanshipBaseAsyncTask();
                }
            } else {
                boolean hasmanynumber = true;
                if (hasmanynumber) {
                    search_numbers.clear();
                    // The picker opens only when there is at least one result and the first
                    // result's number differs from the input. An empty result or a first entry
                    // equal to the input shows nothing.
                    if (result.getResult().size() > 0 && !result.getResult().get(0).getMatnr().toUpperCase().equals(StringNu.toUpperCase())) {
                        // The history Type records how to replay a search. The quick field gives
                        // 5. QueryType "1" gives 2, "2" gives 3, and "0" gives 0.
                        int type = searType == 1 ? 5 : (QueryType.equals("1") ? 2 : (QueryType.equals("2") ? 3 : 0));
                        shareprehistory.saveListObject(new SearchinfoEntity(StringNu, GlobleAPP.getInstance().userFactory.getUserName(), type), "veiSearcherHistory", 20);
                        refreshHistory();
                        // Both lists are rebuilt in one loop, so the description rows and the bare
                        // numbers stay index-aligned.
                        search_numbersMater.clear();
                        for (MatnrEntity item : result.getResult()) {
                            search_numbers.add(item.getMaktx() + "\n" + item.getMatnr());
                            search_numbersMater.add(item.getMatnr());
                        }
                        // The history has already been saved at this point, so it records the
                        // search even if no item is picked from the dialog.
                        AlertSimpleDialog();
                    }
                }
            }
        }
    }

    /**
     * Shows one string per row and sends each click to the OnClick hook with the row position.
     * Subclasses decide what a click does.
     */
    public class StringAdapter extends RecyclerView.Adapter<StringViewHolder> implements View.OnClickListener {
        /**
         * Kept as a reference to the caller's list, not a copy, so changes to that list appear
         * after notifyDataSetChanged.
         */
        private ArrayList<String> datalist;
        private Context context;

        public StringAdapter(Context mContext,
                             ArrayList<String> datalist) {
            super();
            this.context = mContext;
            this.datalist = datalist;
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        @Override
        public void onBindViewHolder(StringViewHolder holder, int position) {
            holder.textView.setText(datalist.get(position));
            // The position is stored as the tag at bind time. onClick reads it back, so the click
            // listener can be shared by all rows.
            holder.textView.setTag(position);
            holder.textView.setOnClickListener(this);
        }

        @Override
        public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.textview, parent, false);
            return new StringViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            OnClick(position);
        }

        /**
         * Does nothing here. The fragment's anonymous subclass overrides it to dismiss the picker
         * and navigate.
         */
        protected void OnClick(int position) {

        }
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public StringViewHolder(View itemView) {
            super(itemView);
            // Holds the text view with id text from the row layout, and onBindViewHolder fills it.
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }


}

/*
 * Shows one process-drawing PDF, or two side by side for comparison, and allows it only while the
 * device is inside the factory's electronic fence or the OutNetworkConnect flag is off. setLayout
 * reads the intent entities and fixes the mode in TYPE. initFindViewById starts the fence service
 * and builds the shared-preferences store. initData then adds one or two BasePdfFragment
 * subclasses, which build header rows and download the sheet stream. When the fence reports an
 * exit, GeofenceOut removes the fragments, posts a warning record for each shown drawing one after
 * the other, and finishes the activity.
 */
package com.belvodex.hmp_023.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.anystask.SaveWarningRecordAsyncTask;
import com.belvodex.hmp_023.anystask.getPdfSheetListAsyncTASK;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.fragment.BasePdfFragment;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.tool.TTSharedPreferences;
import com.belvodex.hmp_023.view.tool.ToolsUtil;
import com.belvodex.hmp_023.view.vo.entity.DrawingFileEntity;
import com.belvodex.hmp_023.view.vo.entity.IrregularitiesEntity;
import com.belvodex.hmp_023.view.vo.entity.PdfStreamEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_tools.entity.AMapLocationInfo;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AMapLocationUtil;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

public class TechnologicalPDFActivity extends AppBaseActivity
{
  /**
   * 工艺图纸——带入的参数名称
   */
  public final static String        TECHNOLOGICALENTITY  = "TECHNOLOGICALENTITY";

  /**
   * Intent extra key for the second drawing; if setLayout finds an entity under it, the screen
   * switches to comparison mode.
   */
  public final static String        TECHNOLOGICALENTITY1 = "TECHNOLOGICALENTITY1";
  /**
   * 工艺图纸对比——收藏清单名称
   */
  public final static String        tecollectionlistname = "COLLECTION_TECHNOLOGICAL";

  /**
   * First drawing, read from the TECHNOLOGICALENTITY extra; the single-view header and the first
   * fragment's download both use it.
   */
  private TechnologicalEntity       technologicalEntity;

  /**
   * Second drawing, or null in single view; GeofenceOut also checks it to decide whether a second
   * warning record is sent.
   */
  private TechnologicalEntity       technologicalEntity2;

  private BasePdfFragment           pdffragment;
  private BasePdfFragment           pdffragment2;
  /**
   * Collection store holding the drawings the user added for comparison under
   * tecollectionlistname; created in initFindViewById.
   */
  private TTSharedPreferences<TechnologicalEntity> SPsaveTechological;
  /**
   * Containers from the layout; layout_pdf2 is made visible only when the comparison fragment is
   * added.
   */
  private RelativeLayout            layout_pdf1;
  private RelativeLayout            layout_pdf2;
  /**
   * Mode switch: -1 means single view, and setLayout sets it to 1 when a second entity arrives, so
   * any value of 0 or more means comparison.
   */
  private int                       TYPE                 = -1;
  private boolean                   second               = false;

  /**
   * Expects setLayout and initFindViewById to have run already, since it reads TYPE, both entities
   * and SPsaveTechological; with no fence items for the user nothing is loaded and only a toast is
   * shown.
   */
  @Override
  protected void initData(Bundle savedInstanceState)
  {
    if (GlobleAPP.userFactory.getItemList()==null||
        GlobleAPP.userFactory.getItemList().size() == 0)
    {
      TTDialogUtil.showMyToast(this, "还未添加电子围栏，无法查图");
    }
    else
    {
      // Drawings load when the service reports the device inside the fence, or when
      // OutNetworkConnect is false; otherwise the user is told to enter the named factory.
      if (ElectronicFenceService.inElectronicFence || !GlobleAPP.OutNetworkConnect)
      {
        pdffragment = new BasePdfFragment()
        {
          @Override
          protected void initEvent()
          {
            super.initEvent();
            // Clears the header container first so the rows built below are the only content.
            tv_title.removeAllViews();
            DrawingFileEntity infos = technologicalEntity.getDrawingFileEntity();
            LinearLayout layout = new LinearLayout(getContext());
            // Single view puts all five fields on one row with weights 1,2,1,1,2; with a total of
            // 7, the document number and the date each get 2/7 of the width.
            if(TYPE<0){
              //单页图纸有加入比对按钮
              bt_jrdb.setVisibility(View.VISIBLE);
              layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                  LayoutParams.WRAP_CONTENT));
              layout.setOrientation(LinearLayout.HORIZONTAL);
              layout.addView(ToolsUtil.newTextView(getContext(), "文件类型:" + infos.getPf_dokar(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout.addView(ToolsUtil.newTextView(getContext(), "文档编号:" + infos.getPf_doknr(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2)));
              layout.addView(ToolsUtil.newTextView(getContext(), "文档版本:" + infos.getPf_dokvr(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout.addView(ToolsUtil.newTextView(getContext(), "文档分卷:" + infos.getPf_doktl(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout.addView(ToolsUtil.newTextView(getContext(), "发布日期:" + infos.getDatum() + "  "
                  + infos.getPzeit(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2)));
              tv_title.addView(layout);
              // Each header cell is a TextView and gets a click handler that passes it to showText
              // from the base fragment.
              for (int i = 0; i < layout.getChildCount(); i++)
              {
                View view = layout.getChildAt(i);
                if (view instanceof TextView)
                {
                  view.setOnClickListener(new OnClickListener()
                  {
                    public void onClick(View v)
                    {
                      showText(v);
                    }
                  });
                }
              }
              // Adding to comparison saves the current entity into the collection list, then
              // labels the button as added and disables it so the same tap cannot repeat.
              bt_jrdb.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                  SPsaveTechological.saveListObject(technologicalEntity, tecollectionlistname, 20);
                  bt_jrdb.setText("已加入对比");
                  bt_jrdb.setClickable(false);
                }});
              // Marks the button as already added when a stored item matches on material number
              // plus document type, number, part and version; all five must be equal.
              ArrayList<TechnologicalEntity> collectedList = SPsaveTechological.getListObject(tecollectionlistname);
              if(collectedList!=null&&collectedList.size()!=0){
                for(TechnologicalEntity item:collectedList){
                  if (item.getMatnr().equals(technologicalEntity.getMatnr())
                      && item.getDrawingFileEntity().getPf_dokar()
                          .equals(technologicalEntity.getDrawingFileEntity().getPf_dokar())
                      && item.getDrawingFileEntity().getPf_doknr()
                          .equals(technologicalEntity.getDrawingFileEntity().getPf_doknr())
                      && item.getDrawingFileEntity().getPf_doktl()
                          .equals(technologicalEntity.getDrawingFileEntity().getPf_doktl())
                      && item.getDrawingFileEntity().getPf_dokvr()
                          .equals(technologicalEntity.getDrawingFileEntity().getPf_dokvr())){
                    bt_jrdb.setText("已加入对比");
                    bt_jrdb.setClickable(false);
                  }
                }
              }
            }else{
              //对比模式没有加入比对按钮
              bt_jrdb.setVisibility(View.GONE);
              // Comparison mode splits the header into two rows so both panes fit: type, number
              // and version with weights 1,2,1, then part and date with weights 1,3.
              layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                  LayoutParams.WRAP_CONTENT));
              layout.setOrientation(LinearLayout.HORIZONTAL);
              LinearLayout layout2 = new LinearLayout(getContext());
              layout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                  LayoutParams.WRAP_CONTENT));
              layout2.setOrientation(LinearLayout.HORIZONTAL);
              layout.addView(ToolsUtil.newTextView(getContext(), "文件类型:" + infos.getPf_dokar(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout.addView(ToolsUtil.newTextView(getContext(), "文档编号:" + infos.getPf_doknr(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2)));
              layout.addView(ToolsUtil.newTextView(getContext(), "文档版本:" + infos.getPf_dokvr(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout2.addView(ToolsUtil.newTextView(getContext(), "文档分卷:" + infos.getPf_doktl(),
                  new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
              layout2.addView(ToolsUtil.newTextView(getContext(), "发布日期:" + infos.getDatum() + "  "
                  + infos.getPzeit(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3)));
              tv_title.addView(layout);
              tv_title.addView(layout2);
            }
          }

          
          @Override
          protected void initDownLoad(final PDFView pdfview,
              final BasePdfFragment basePdfFragment)
          {
            // Downloads the sheet list for technologicalEntity through the GetDrawingSheetList
            // task; OnpostEx receives the result list.
            new getPdfSheetListAsyncTASK<TechnologicalEntity>(getActivity(),true,getPdfSheetListAsyncTASK.GetDrawingSheetList)
            {
              protected void OnpostEx(BaseInputEntity<ArrayList<PdfStreamEntity>> result)
              {
                super.OnpostEx(result);
                if (result!=null&& result.getResult().size() > 0)
                {
                  String pdfstreams = "";
                  String key = "";
                  // Joins every item's orblk in order, so items "AB" and "CD" give "ABCD"; key
                  // keeps only the last item's EncryptCode.
                  for (PdfStreamEntity item : result.getResult())
                  {
                    pdfstreams = pdfstreams + item.getOrblk();
                    key = item.EncryptCode;
                  }
                  // An empty joined stream or an empty key stops here with a parse-error toast and
                  // no file is written.
                  if (TTStringUtil.isNullorEmpty(pdfstreams)
                      || TTStringUtil.isNullorEmpty(key))
                  {
                    TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "文件解析错误");
                    return;
                  }
                  try
                  {
                    TTLogUtil.i("开始解密1");
                    // Hands the joined stream to the base fragment under its own file name; the
                    // second pane uses a different name, so the two panes never share a file.
                    initPdfFile(pdfstreams, "myhelipdf1.pdf");
                    TTLogUtil.i("开始解密end");
                  }
                  catch (Exception e)
                  {
                    e.printStackTrace();
                    TTLogUtil.i("开始解密ERROR"+e.getMessage());
                    TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "文件解析错误");
                  }
                }
              }
            }.execute(technologicalEntity);
          }
        };
        // The first pane is always added in the allowed branch; the second one follows only in
        // comparison mode with a non-null second entity.
        FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
        Transaction.add(R.id.pdffragment1, pdffragment).commit();
        if(TYPE>=0&&technologicalEntity2!=null){
          layout_pdf2.setVisibility(View.VISIBLE);
            // Second pane: it never shows the comparison button, always uses the two-row header,
            // and loads technologicalEntity2.
            pdffragment2 = new BasePdfFragment()
            {
              @Override
              protected void initEvent()
              {
                super.initEvent();
                bt_jrdb.setVisibility(View.GONE);
                DrawingFileEntity infos = technologicalEntity2.getDrawingFileEntity();
                LinearLayout layout = new LinearLayout(getContext());
                layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout layout2 = new LinearLayout(getContext());
                layout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
                layout2.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(ToolsUtil.newTextView(getContext(), "文件类型:" + infos.getPf_dokar(),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
                layout.addView(ToolsUtil.newTextView(getContext(), "文档编号:" + infos.getPf_doknr(),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2)));
                layout.addView(ToolsUtil.newTextView(getContext(), "文档版本:" + infos.getPf_dokvr(),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
                layout2.addView(ToolsUtil.newTextView(getContext(), "文档分卷:" + infos.getPf_doktl(),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)));
                layout2.addView(ToolsUtil.newTextView(getContext(), "发布日期:" + infos.getDatum() + "  "
                    + infos.getPzeit(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3)));
                tv_title.addView(layout);
                tv_title.addView(layout2);
                for (int i = 0; i < layout.getChildCount(); i++)
                {
                  View view = layout.getChildAt(i);
                  if (view instanceof TextView)
                  {
                    view.setOnClickListener(new OnClickListener()
                    {
                      public void onClick(View v)
                      {
                        showText(v);
                      }
                    });
                  }
                }
              }

              @Override
              protected void initDownLoad(final PDFView pdfview,
                  final BasePdfFragment basePdfFragment)
              {
                // Same download flow as the first pane, run for the second entity.
                new getPdfSheetListAsyncTASK<TechnologicalEntity>(getActivity(),true,getPdfSheetListAsyncTASK.GetDrawingSheetList)
                {
                  protected void OnpostEx(BaseInputEntity<ArrayList<PdfStreamEntity>> result)
                  {
                    super.OnpostEx(result);
                    if (result!=null&& result.getResult().size() > 0)
                    {
                      String pdfstreams = "";
                      String key = "";
                      for (PdfStreamEntity item : result.getResult())
                      {
                        pdfstreams = pdfstreams + item.getOrblk();
                        key = item.EncryptCode;
                      }
                      if (TTStringUtil.isNullorEmpty(pdfstreams)
                          || TTStringUtil.isNullorEmpty(key))
                      {
                        TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "文件解析错误");
                        return;
                      }
                      // A failure here is only logged; unlike the first pane, no toast is shown.
                      try
                      {
                        TTLogUtil.i("开始解密1");
                        initPdfFile(pdfstreams, "myhelipdf2.pdf");
                        TTLogUtil.i("开始解密end");
                      }
                      catch (Exception e)
                      {
                        e.printStackTrace();
                        TTLogUtil.i("开始解密ERROR"+e.getMessage());
                      }
                    }
                  }
                }.execute(technologicalEntity2);
              }
            };
            FragmentTransaction Transaction2 = getSupportFragmentManager().beginTransaction();
            Transaction2.add(R.id.pdffragment2, pdffragment2).commit();
        }
      }
      else
      {
        TTDialogUtil.showMyToast(this, "请进入" + GlobleAPP.userFactory.getFactoryDesc() + "查图");
      }
    }

  }

  /**
   * Reads both intent extras and sets TYPE; the title and right-hand text differ by mode, and the
   * comparison text joins both drawings' material number and date, adding the date part only when
   * it is non-empty.
   */
  @Override
  protected void setLayout()
  {
    setTitleContentView(R.layout.activity_technological_pdf);
    hideRightButton();
    technologicalEntity = (TechnologicalEntity) getIntent().getSerializableExtra(TECHNOLOGICALENTITY);
    titleTextView.setText("工艺图纸");
    technologicalEntity2 = (TechnologicalEntity) getIntent().getSerializableExtra(TECHNOLOGICALENTITY1);
    if(technologicalEntity2!=null){
      TYPE=1;
      titleTextView.setText("工艺图纸对比");
    }
    if(TYPE<0){
      if (technologicalEntity != null)
      {
        setRightText("物料号" + technologicalEntity.getMatnr()
            + (TTStringUtil.isNullorEmpty(technologicalEntity.getDate()) ? "" : ("版本日期" + technologicalEntity.getDate())));
      }
    }else{
      setRightText("1"+"物料号" + technologicalEntity.getMatnr()
          + (TTStringUtil.isNullorEmpty(technologicalEntity.getDate()) ? "" : ("版本日期" + technologicalEntity.getDate()))+"-----------2"+"物料号" + technologicalEntity2.getMatnr()
          + (TTStringUtil.isNullorEmpty(technologicalEntity2.getDate()) ? "" : ("版本日期" + technologicalEntity2.getDate())));
      
    }
      TTLogUtil.i("TYPE = "+TYPE);
  }

  /**
   * Sets OpenElectronicFence before starting ElectronicFenceService with the polygon action, so
   * the fence watch is running while drawings are on screen.
   */
  @Override
  protected void initFindViewById()
  {
    OpenElectronicFence = true;
    initVibrator();
    Intent serviceIntent = new Intent(this, ElectronicFenceService.class);
    serviceIntent.setAction("ACTION_POLYGON");
    startService(serviceIntent);
    // The two Gson TypeTokens give the store the element type and the ArrayList type, which it
    // needs to restore the generic list from preferences.
    SPsaveTechological = new TTSharedPreferences<TechnologicalEntity>(
        this,
        new TypeToken<TechnologicalEntity>()
        {
        }.getType(),new TypeToken<ArrayList<TechnologicalEntity>>()
        {
        }.getType(),tecollectionlistname) 
    {
      // Runs the base check, then appends the entity to the list; have stays false in this method,
      // so the else branch toast is not reached from here.
      protected void checklist(ArrayList<TechnologicalEntity> list,
          TechnologicalEntity ob) 
      {
        boolean have=false;
        super.checklist(list, ob);
        if(!have){
          list.add(ob);
        }
        else
        TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "已加入收藏");
      };
    };
    layout_pdf1=(RelativeLayout) findViewById(R.id.layout_pdf1);
    layout_pdf2=(RelativeLayout) findViewById(R.id.layout_pdf2);
  }

  @Override
  protected void initEvent()
  {

  }

  /**
   * On fence exit, removes whichever panes exist in one transaction so no drawing stays visible,
   * then starts the warning-record chain from the first entity.
   */
  @Override
  protected void GeofenceOut()
  {
    super.GeofenceOut();
    FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
    if(pdffragment!=null&&pdffragment2!=null)
      Transaction.remove(pdffragment).remove(pdffragment2).commit();
    else if(pdffragment!=null)
      Transaction.remove(pdffragment).commit();
    else if(pdffragment2!=null)
      Transaction.remove(pdffragment2).commit();
    // With no first entity no record is sent, and the activity is not finished here.
    if(technologicalEntity!=null)
      SaveWarningRecord(technologicalEntity);
  }
  /**
   * Entry point of the chain; last=false means a second record may follow.
   */
  private void SaveWarningRecord(final TechnologicalEntity tEntity){
    SaveWarningRecord(tEntity,false);
  }
  /**
   * Builds one violation record from the current map location, the drawing's document number and
   * the user's factory and fence data, then posts it. Once the post completes, it either finishes
   * or sends the record for technologicalEntity2 with last=true.
   */
  private void SaveWarningRecord(final TechnologicalEntity tEntity,final boolean last){
    final AMapLocationInfo location=AMapLocationUtil.getInstance().getAMapLocationInfo();
    // Site string is the address parts wrapped in semicolons, for example province P, city C,
    // district D, street S give ";P;C;D;S;".
    final String curLocation=";" + location.getProvince() + ";"
        + location.getCity() + ";" + location.getDistrict() + ";" + location.getStreet() + ";";
    final IrregularitiesEntity irregularitiesEntity=new IrregularitiesEntity();
    irregularitiesEntity.setDrawingNumber(tEntity.getDrawingFileEntity().getPf_doknr());
    irregularitiesEntity.setWarningLatitude(location.getLatitude());
    irregularitiesEntity.setWarningLongitude(location.getLongitude());
    irregularitiesEntity.setWarningPrecision(GlobleAPP.userFactory.getFenceDeviant());
    irregularitiesEntity.setWarningRealName(GlobleAPP.userFactory.getRealName());
    irregularitiesEntity.setWarningUserName(GlobleAPP.userFactory.getUserName());
    irregularitiesEntity.setWarningSite(curLocation);
    irregularitiesEntity.setElecFenceID(GlobleAPP.userFactory.getElecFenceID());
    irregularitiesEntity.setFactoryCode(GlobleAPP.userFactory.getFactoryCode());
    irregularitiesEntity.setFactoryDesc(GlobleAPP.userFactory.getFactoryDesc());
    new SaveWarningRecordAsyncTask(this,false){
      // Runs whatever the post result is. The last record, or the only record when there is no
      // second entity, shows the fence-exit toast and closes the activity. The toast and finish
      // happen only once the records have been sent.
      protected void onPostExecute(BaseInputEntity<String> result){
        if(last){
          TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "已经超出"+GlobleAPP.userFactory.getFactoryDesc()+"电子围栏");
          TechnologicalPDFActivity.this.finish();
        }else{
          if (TechnologicalPDFActivity.this.technologicalEntity2!=null)
          SaveWarningRecord(technologicalEntity2,true);
          else{
            TTDialogUtil.showMyToast(TechnologicalPDFActivity.this, "已经超出"+GlobleAPP.userFactory.getFactoryDesc()+"电子围栏");
            TechnologicalPDFActivity.this.finish();
          }
        }
      }
    }.execute(irregularitiesEntity);
  }
}

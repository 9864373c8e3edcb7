/*
 * Describes one technological record through five text fields, an attached DrawingFileEntity and a
 * list of ProcedureEntity items. toGetDrawingSheetString builds a query-style fragment from the
 * five fields. Comparis, which overrides BaseCollectionInfo, builds a longer description that also
 * includes the drawing file's own fragment and the procedure list.
 */
package com.belvodex.hmp_023.view.vo.entity;

import java.util.ArrayList;

public class TechnologicalEntity extends BaseCollectionInfo {
    String Matnr,Maktx,Date,Zzprocess,Aennr;
    private DrawingFileEntity drawingFileEntity;
    ArrayList<ProcedureEntity> Procedurelist=new ArrayList<ProcedureEntity>();

    public ArrayList<ProcedureEntity> getProcedurelist() {
        // Recreates an empty list if the package-visible field was set to null, so this getter
        // never returns null.
        if (Procedurelist==null){
            Procedurelist=new ArrayList<ProcedureEntity>();
        }
        return Procedurelist;
    }

    public String getMatnr() {
        return Matnr;
    }

    public void setMatnr(String matnr) {
        Matnr = matnr;
    }

    public String getMaktx() {
        return Maktx;
    }

    public void setMaktx(String maktx) {
        Maktx = maktx;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getZzprocess() {
        return Zzprocess;
    }

    public void setZzprocess(String zzprocess) {
        Zzprocess = zzprocess;
    }

    public String getAennr() {
        return Aennr;
    }

    public void setAennr(String aennr) {
        Aennr = aennr;
    }

    public DrawingFileEntity getDrawingFileEntity() {
        return drawingFileEntity;
    }

    public void setDrawingFileEntity(DrawingFileEntity drawingFileEntity) {
        this.drawingFileEntity = drawingFileEntity;
    }

    public String toGetDrawingSheetString(){
        // Each pair starts with an ampersand and values are appended raw, with no encoding. A null
        // field appears as the text null: for example, Matnr A1 with the rest unset gives
        // &Matnr=A1&Maktx=null&Date=null&Zzprocess=null&Aennr=null.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("&Matnr=").append(Matnr);
        stringBuilder.append("&Maktx=").append(Maktx);
        stringBuilder.append("&Date=").append(Date);
        stringBuilder.append("&Zzprocess=").append(Zzprocess);
        stringBuilder.append("&Aennr=").append(Aennr);
        return stringBuilder.toString();
    }
    @Override
    public String Comparis() {
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("TechnologicalEntity [Matnr=").append(Matnr);
        stringBuilder.append(", Maktx=").append(Maktx);
        stringBuilder.append(", Date=").append(Date);
        stringBuilder.append(", Zzprocess=").append(Zzprocess);
        stringBuilder.append(", Aennr=").append(Aennr);
        // Requires drawingFileEntity to be set, because its method is called directly and a null
        // reference throws NullPointerException.
        stringBuilder.append(", drawingFileEntity=").append(drawingFileEntity.toGetDrawingSheetString());
        // Reads the field rather than calling getProcedurelist, so a nulled list prints as null.
        // Otherwise ArrayList's toString lists each element in brackets, and the closing bracket
        // of the description follows.
        stringBuilder.append(", Procedurelist=").append(Procedurelist + "]");
        return stringBuilder.toString();
    }
}

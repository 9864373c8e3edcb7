/*
 * Holds the parameters of one procedure found by scanning a drawing number, all as strings named
 * Matnr, Vornr, Aennr and so on, on top of what it inherits from BaseCollectionInfo. Setters store
 * their arguments as given and getters return them unchanged. toParams is the only method that
 * combines fields: it builds a key=value string joined by & from three of them.
 */
package com.belvodex.hmp_023.view.vo.entity;

/****************************
 * 扫图号请求工序参数表
 ****************************/
public class ProcedureEntity extends BaseCollectionInfo {

    /**
     * Matnr
     */
    private String Matnr;


    /**
     * Maktx
     */
    private String Maktx;


    /**
     * Date
     */
    private String Date;


    /**
     * Aennr
     */
    private String Aennr;

    /**
     * Arbpl
     */
    private String Arbpl;


    /**
     * Vornr
     */
    private String Vornr;


    /**
     * Steus
     */
    private String Steus;

    /**
     * Ltxa1
     */
    private String Ltxa1;

    /**
     * Meinh
     */
    private String Meinh;

    /**
     * Bmsch
     */
    private String Bmsch;


    /**
     * Vge03
     */
    private String Vge03;

    /**
     * Vgw03
     */
    private String Vgw03;

    /**
     * compilePerson
     */
    private String CompilePerson;

    /**
     * shebei
     */
    private String Shebei;

    /**
     * gongzh
     */
    private String Gongzh;

    /**
     * vge04
     */
    private String Vge04;

    /**
     * vgw04
     */
    private String Vgw04;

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

    /**
     * Date is held as text and never parsed here, so whatever format the caller sets is kept
     * exactly.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAennr() {
        return Aennr;
    }

    public void setAennr(String aennr) {
        Aennr = aennr;
    }

    public String getArbpl() {
        return Arbpl;
    }

    public void setArbpl(String arbpl) {
        Arbpl = arbpl;
    }

    public String getVornr() {
        return Vornr;
    }

    public void setVornr(String vornr) {
        Vornr = vornr;
    }

    public String getSteus() {
        return Steus;
    }

    public void setSteus(String steus) {
        Steus = steus;
    }

    public String getLtxa1() {
        return Ltxa1;
    }

    public void setLtxa1(String ltxa1) {
        Ltxa1 = ltxa1;
    }

    public String getMeinh() {
        return Meinh;
    }

    public void setMeinh(String meinh) {
        Meinh = meinh;
    }

    public String getBmsch() {
        return Bmsch;
    }

    public void setBmsch(String bmsch) {
        Bmsch = bmsch;
    }

    public String getVge03() {
        return Vge03;
    }

    public void setVge03(String vge03) {
        Vge03 = vge03;
    }

    public String getVgw03() {
        return Vgw03;
    }

    public void setVgw03(String vgw03) {
        Vgw03 = vgw03;
    }

    /**
     * 由物料号、工序号和变更号拼成的参数串
     */
    public String toParams() {
        // Uses only Matnr, Vornr and Aennr, in that order, and appends each value as it is with no
        // encoding; string concatenation turns an unset field into the text null. For Matnr A1,
        // Vornr 0010 and Aennr unset, the result is Matnr=A1&Vornr=0010&Aennr=null. No other
        // field, such as Arbpl, ever appears in the result.
        return ("Matnr=" + Matnr + "&Vornr=" + Vornr + "&Aennr=" + Aennr);
    }

    public String getCompilePerson() {
        // CompilePerson, Shebei and Gongzh sit outside toParams, so setting them never changes the
        // parameter string.
        return CompilePerson;
    }

    public void setCompilePerson(String compilePerson) {
        CompilePerson = compilePerson;
    }

    public String getShebei() {
        return Shebei;
    }

    public void setShebei(String shebei) {
        Shebei = shebei;
    }

    public String getGongzh() {
        return Gongzh;
    }

    public void setGongzh(String gongzh) {
        Gongzh = gongzh;
    }

    public String getVge04() {
        return Vge04;
    }

    public void setVge04(String vge04) {
        Vge04 = vge04;
    }

    public String getVgw04() {
        // Vge04 and Vgw04 are stored apart from Vge03 and Vgw03; nothing keeps the two pairs in
        // step.
        return Vgw04;
    }

    public void setVgw04(String vgw04) {
        Vgw04 = vgw04;
    }
}

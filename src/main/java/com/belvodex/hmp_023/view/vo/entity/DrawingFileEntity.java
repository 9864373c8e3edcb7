/*
 * Describes one document by type, number, version, part, date and time, plus a description and
 * ErPid. It renders those six keys either as a query fragment or as labelled Chinese display text.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

public class DrawingFileEntity extends AppBaseEntity{
		private String Pf_dokar;
		private String Pf_doknr;
		private String Pf_dokvr;
		private String Datum;
		private String Pf_doktl;
		private String Pzeit;
		private String Description;
	    private String ErPid;
		public String getErPid() {
			return ErPid;
		}
		public void setErPid(String erPid) {
			ErPid = erPid;
		}
		public String getPf_dokar() {
			return Pf_dokar;
		}
		public void setPf_dokar(String pf_dokar) {
			Pf_dokar = pf_dokar;
		}
		public String getPf_doknr() {
			return Pf_doknr;
		}
		public void setPf_doknr(String pf_doknr) {
			Pf_doknr = pf_doknr;
		}
		public String getPf_dokvr() {
			return Pf_dokvr;
		}
		public void setPf_dokvr(String pf_dokvr) {
			Pf_dokvr = pf_dokvr;
		}
		public String getPf_doktl() {
			return Pf_doktl;
		}
		public void setPf_doktl(String pf_doktl) {
			Pf_doktl = pf_doktl;
		}
		public String getDatum() {
			return Datum;
		}
		public void setDatum(String datum) {
			Datum = datum;
		}
		public String getPzeit() {
			return Pzeit;
		}
		public void setPzeit(String pzeit) {
			Pzeit = pzeit;
		}
		public String toGetDrawingSheetString() {
			// Each pair starts with "&", so the result is meant to follow an existing query.
			// Values are joined as they are, so a null field gives the text "null", as in
			// "&Pf_dokar=null". Description and ErPid are left out.
			return  "&Pf_dokar="+Pf_dokar+
					"&Pf_doknr="+Pf_doknr+
					"&Pf_dokvr="+Pf_dokvr+
					"&Pf_doktl="+Pf_doktl+
					"&Datum="+Datum+
					"&Pzeit="+Pzeit;
		}
		
		public String toGetbaseinfo() {
			return "文件类型:"+Pf_dokar+"         文档编号:"+Pf_doknr+"         文档版本:"+Pf_dokvr
			 		+"         文档分卷:"+Pf_doktl +"         发布日期:"+Datum+"         发布时间:"+Pzeit ;
		}

		public String toGetbaseinfo2line() {
			// Gives the same text as toGetbaseinfo, except that a line break replaces the gap
			// before the part label, which splits the text into two lines.
			return "文件类型:"+Pf_dokar+"         文档编号:"+Pf_doknr+"         文档版本:"+Pf_dokvr
			 		+"\n文档分卷:"+Pf_doktl +"         发布日期:"+Datum+"         发布时间:"+Pzeit ;
		}
		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}


		
}

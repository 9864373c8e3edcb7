/*
 * Pairs a ProcedureEditionEntity drawing and a TechnologicalEntity drawing with an int tag; the
 * constructor sets all three public fields as given, with no null checks.
 */
package com.belvodex.hmp_023.view.vo.entity;

import com.belvodex.hmp_023.base.AppBaseEntity;

public class DrawingPKentity extends AppBaseEntity {
	public ProcedureEditionEntity ProDraw;
	public TechnologicalEntity TecDraw;
	public int tag;
	
	public DrawingPKentity(int _tag,ProcedureEditionEntity _ProDraw,TechnologicalEntity _TecDraw) {
		super();
		this.tag=_tag;
		this.ProDraw=_ProDraw;
		this.TecDraw=_TecDraw;
	}
	
}

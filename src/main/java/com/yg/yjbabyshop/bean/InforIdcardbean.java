/*
 * Holds an ID-card name, number and validity period in public fields, with two constructors and
 * getter/setter pairs for each field.
 */
package com.yg.yjbabyshop.bean;

public class InforIdcardbean {
	/*
     * 姓名
     */
	public String idName;

	/*
	 * 身份证号
	 */
	public String idCard;
	
	/*
	 * 身份证有效期
	 */
	public String valid_period;
	
   /**
    * The argument order is name, card number, validity period.
    */
   public InforIdcardbean(String idName, String idCard,String valid_period) {
		super();
		this.idName = idName;
		this.idCard = idCard;
		this.valid_period = valid_period;
	}
   
   /**
    * Leaves all three fields null.
    */
   public InforIdcardbean(){
		super();
	}
	public String getIdName() {
		return idName;
	}
	public void setIdName(String idName) {
		this.idName = idName;
	}
	/**
	 * The accessor names use a lowercase i (getidCard, setidCard). Since the field is public,
	 * callers may also read it directly.
	 */
	public String getidCard() {
		return idCard;
	}
	public void setidCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getValid_period() {
		return valid_period;
	}
	public void setValid_period(String valid_period) {
		this.valid_period = valid_period;
	}	
}

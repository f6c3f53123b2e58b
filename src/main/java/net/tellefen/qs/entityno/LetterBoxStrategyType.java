/*
 * Five consecutive int codes from 1 to 5 with no enum, so any other int passes unchecked.
 */
package net.tellefen.qs.entityno;

//信箱消息类型
public class LetterBoxStrategyType {
	public static final int NO_DISTURB = 1;
	public static final int IMPROVING_PROFILE = 2;
	public static final int RECOMM_MALE = 3;
	public static final int RECOMM_FEMALE = 4;
	public static final int VIP_GUIDE = 5;
}

/*
 * Ranking entry for a Work with its rank, total score and previous rank; unlike the classes around
 * it, it is not Serializable.
 */
package com.welbelio.lu.model;

import com.selrivio.model.Work;

public class Ranking
{
	public String	id;						// id
	public int		rank; 					// 排名
	public int 		old_rank;				//上次显示时的排名
	public float	score; 					// 总分数
	public String	type; 					// 记录类型
	public String	object_type; 			// object_type
	public String	object_id; 				// object_id
	public String	create_time; 			// 创建时间
	public String	update_time; 			// 更新时间

	public Work		object;
	
	public Ranking()
	{
		id 			= "";
		type 		= "";
		object_type = "";
		object_id 	= "";
		create_time = "";
		// old_rank starts at -1 rather than 0, while rank and score stay 0 and object stays null.
		old_rank	= -1;
		update_time = "";
	}
}

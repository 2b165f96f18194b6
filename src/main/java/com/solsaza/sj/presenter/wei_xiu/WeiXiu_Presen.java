/*
 * Declares the repair presenter calls. These cover a repair list from a parameter map, fault
 * categories and fault lists per brand, colour and model, order pricing, the mail-in address,
 * order submission, and adding, deleting or clearing a user's faults.
 */
package com.solsaza.sj.presenter.wei_xiu;

import java.util.Map;

/**
 * 维修
 */
public interface WeiXiu_Presen {

    /**
     * Query parameters for the repair list are passed in as strings.
     */
    void getWeiXiuListP(Map<String, String> map);

    /**
     * 获取 历史维修记录（故障产品分类）
     */
    void getGuZhangCategory(int userId,int brandId,int yanseId,int jixingId);

    /**
     * 获取故障列表
     */
    void getGuZhangList(int userId,int brandId,int yanseId,int jixingId);

    /**
     * 获取故障填单价格显示信息
     */
    void getGuZhangOrder(int userId);

    /**
     * 获取故障维修寄修地址信息
     */
    void getWeiXiuJiXing(int userId,int goodsId);
    /**
     * 提交故障单
     */
    void submitGuZhangOrder(Map<String,String> map);

    /**
     * 添加故障
     **/
    void getAddGuZhang(int userId,int goodsId);

    /**
     * 删除故障信息
     */
     void getDelGuZhang(int userId,int goodsId);

    /**
     * 清空故障信息
     */
    void  getDelAllGuZhang(int userId);
}

package im.apay.wallet.chat.bean;

import com.google.gson.Gson;

import im.apay.wallet.common.bean.MsgVo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * PropertyConverter（数据库字段类型 不支持的类型转换成支持的类型）
 */
public class MsgConvert implements PropertyConverter<MsgVo,String> {

    /**
     * 转化为指定类型
     * @param databaseValue 当前字段
     * @return MsgVo
     */
    @Override
    public MsgVo convertToEntityProperty(String databaseValue) {
        // A new Gson is built on each read; a stored null or empty string gives a null MsgVo.
        return new Gson().fromJson(databaseValue, MsgVo.class);//统一把字符串转化为msgVo
    }


    /**
     * 转化为数据库可以插入的数据
     * @param entityProperty 当前字段
     * @return String
     */
    @Override
    public String convertToDatabaseValue(MsgVo entityProperty) {
        // Inverse of the read above, so a stored row must round-trip through the same MsgVo field
        // names.
        return new Gson().toJson(entityProperty);//把msgVo转化为字符串
    }
}

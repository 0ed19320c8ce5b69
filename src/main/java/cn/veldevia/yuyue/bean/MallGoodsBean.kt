package cn.veldevia.yuyue.bean

/**
 * Every field is nullable with no default, so each constructor call must pass all of them, even as
 * null. Prices, weight and sales are strings and need parsing before arithmetic. Reordering fields
 * breaks positional calls and componentN destructuring.
 */
data class MallGoodsBean (
	//渠道商分红
	var agentDividend:String?,
	//渠道商复购价
	var agentRepurchasePrice:String?,
	//商城相册图片
	var albumPics:String?,
	//渠道标识ID
	var channelId:String?,
	//渠道商价格
	var channelPrice:String?,
	//渠道商销售价格
	var channelSalePrice:String?,
	//创建时间
	var createdAt:String?,
	//删除状态
	var deleteStatus:Int?,
	//配送ID
	var deliveryId:String?,
	//配送名称
	var deliveryName:String?,
	//移动端商品详情HTML
	var detailMobileHtml:String?,
	//分红池
	var dividendPool:String?,
	//运费
	var freight:String?,
	//运费模版ID
	var freightTemplateId:String?,
	//赠送成长值
	var giftGrowth:String?,
	//赠送购物积分
	var giftPoint:String?,
	//商城商品ID
	var id:String?,
	//商品名称
	var name:String?,
	//新用户专区价
	var newFirstPrice:String?,
	//新品状态
	var newStatus:String?,
	//合伙人分红
	var partnerDividend:String?,
	//合伙人复购价
	var partnerRepurchasePrice:String?,
	//商城中的商品图片
	var pic:String?,
	//审核状态
	var previewStatus:Int?,
	//原始价
	var price:String?,
	//商品属性分类ID
	var productAttributeCategoryId:String?,
	//商城分类ID
	var productCategoryId:String?,
	//商品分类名称
	var productCategoryName:String?,
	//商品货号
	var productSn:String?,
	//商城中的促销价
	var promotionPrice:String?,
	//上架状态
	var publishStatus:Int?,
	//推荐状态
	var recommendStatus:Int?,
	//销量
	var sale:String?,
	//sku的唯一键
	var skuId:Long?,
	//spu的唯一键
	var spuId:Long?,
	//商城副标题（卖点）
	var subTitle:String?,
	//类型
	var type:String?,
	//单位
	var unit:String?,
	//重量
	var weight:String?
)

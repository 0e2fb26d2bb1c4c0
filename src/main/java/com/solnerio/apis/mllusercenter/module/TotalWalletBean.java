/*
 * Holds the three wallet counts as public string fields, not as numbers.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

/**
 * 我的钱包：可用红包、乐币、金币的个数
 */
public class TotalWalletBean extends BaseBean {
    public String bonus;
    public String lecoin;
    public String goldcoin;
}

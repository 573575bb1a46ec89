/*
 * Carries paging and filter choices for a loan list request as six ints. Each field starts at 0,
 * and the setters store any int, including negatives, without a bounds check.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class LoanListParam implements Serializable{
		
	private static final long serialVersionUID = -1372809993633416559L;


    /* {
      currentPage:[当前页码]
      pageSize:[页面大小]
      productSortIndex:[项目排序编号]
      loanStatusIndex:[借款标状态编号]
      termCountIndex:[期限天数编号]
      interestRangeIndex:[利率显示编号]
     }
* */
    private int currentPage;
    /**
     * An instance whose size was never set reads back a page size of 0, not some default size.
     */
    private int pageSize;
    /**
     * This and the next three fields are option numbers; the meaning of each number is not defined
     * in this class.
     */
    private int productSortIndex;
    private int loanStatusIndex;
    private int termCountIndex;
    private int interestRangeIndex;

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Stores the page number as given; whether pages count from 0 or 1 is not fixed here.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getProductSortIndex() {
        return productSortIndex;
    }

    public void setProductSortIndex(int productSortIndex) {
        this.productSortIndex = productSortIndex;
    }

    public int getLoanStatusIndex() {
        return loanStatusIndex;
    }

    public void setLoanStatusIndex(int loanStatusIndex) {
        this.loanStatusIndex = loanStatusIndex;
    }

    public int getTermCountIndex() {
        return termCountIndex;
    }

    public void setTermCountIndex(int termCountIndex) {
        this.termCountIndex = termCountIndex;
    }

    public int getInterestRangeIndex() {
        return interestRangeIndex;
    }

    public void setInterestRangeIndex(int interestRangeIndex) {
        this.interestRangeIndex = interestRangeIndex;
    }
}

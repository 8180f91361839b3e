package com.obbemex.trading.Models.MarginDetailsModel;

/**
 * A row of the margin detail list: the header with the totals, or a custody entry.
 */
public interface MarginDetail {
}

/*
 * Contract for assigning and releasing a custom dimension's sequence number.
 */
package kd.tmc.fpm.business.service.dimension;

/**
 * 自定义维度序列：体系内每个自定义维度占用一个序号
 */
public interface ICustomDimSeqService {

    void addCustomDimSeq(Long dimId, Long bodySystemId);

    void delCustomDimSeq(Long dimId);
}

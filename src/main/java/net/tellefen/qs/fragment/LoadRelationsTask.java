package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.RelationRepository;

class LoadRelationsTask implements Runnable {
    final LoadRelationsThread thread;


    LoadRelationsTask(LoadRelationsThread thread) {
        this.thread = thread;
    }


    @Override
    public void run() {
        // 替换数据源
        List<Relation> relations = RelationRepository.getFilteredRelations(0, 20);
        thread.fragment.adapter.replaceRelations(relations);
    }
}

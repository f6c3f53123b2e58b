package net.tellefen.qs.fragment;

import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.utils.RelationRepository;

class MarkReadTask implements Runnable {
    final Letter_Private_Fragment fragment;
    final Relation relation;


    MarkReadTask(Letter_Private_Fragment fragment, Relation relation) {
        this.fragment = fragment;
        this.relation = relation;
    }


    @Override
    public void run() {
        relation.setCount_unread("0");
        RelationRepository.updateRelation(relation);
        fragment.loadRelationsAsync();
    }
}
